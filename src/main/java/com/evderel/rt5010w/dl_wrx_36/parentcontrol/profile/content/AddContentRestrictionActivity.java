/*
 * Collects one blocking keyword from the user and hands it back to the calling screen as a
 * lowercase result. The caller's current keywords arrive in the "list" extra. Every edit re-checks
 * the text against them and against the rule of 1 to 64 letters or digits, shows the matching
 * error on the text layout, and enables Add only when both checks pass. Add, or Enter while Add is
 * enabled, puts the text in "addUrl" with RESULT_OK and closes the screen.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.content;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.ConnectDeviceProgressbar;
import com.evderel.rt5010w.helper.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.regex.Pattern;

public class AddContentRestrictionActivity extends BaseActivity {
    private static final String TAG = "AddContentRestrictionAc";
    /**
     * Created lazily on the first showMyProgress call and reused afterwards; hideMyProgress does
     * nothing while it is still null.
     */
    private ConnectDeviceProgressbar deviceProgressbar;
    /**
     * Keywords already on the caller's list; onCreate replaces this empty list with the "list"
     * extra, and isAdded compares against it ignoring case.
     */
    private ArrayList<String> list = new ArrayList<>();

    private Button btn_save;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_content_restriction);
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Add a keyword");

        TextInputEditText edt_website_name = findViewById(R.id.edt_websitename_name);

        // The soft keyboard is forced visible only when the field actually took focus.
        boolean hasInputFocus = edt_website_name.requestFocus();
        if (hasInputFocus) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }

        list = getIntent().getStringArrayListExtra("list");

        setupWebSiteNameField();

        btn_save = findViewById(R.id.btn_save);
        // Starts disabled because the field starts empty; checkSaveBtnEnabled turns it on after a
        // valid edit.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent returnIntent = new Intent();
                // The keyword is returned lowercased, so "Games" comes back as "games".
                returnIntent.putExtra("addUrl", getWebSiteName().toLowerCase());
                setResult(Activity.RESULT_OK, returnIntent);
                finish();
            }
        });
        btn_save.setText("Add");
        edt_website_name.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter is handled, so one press saves at most once;
                // returning true consumes it even while Add is disabled.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) &&
                        (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    if (btn_save.isEnabled())
                        btn_save.post(new Runnable() { //通过runnable来执行click事件
                            @Override
                            public void run() {
                                btn_save.callOnClick();
                            }
                        });
                    return true;
                }
                return false;
            }
        });
    }

    private void setName(String name) {
        EditText edt_website_name = findViewById(R.id.edt_websitename_name);
        edt_website_name.setText(name);
    }

    public void setupWebSiteNameField() {
        EditText edt_website_name = findViewById(R.id.edt_websitename_name);
        final TextInputLayout tilWebSiteName = findViewById(R.id.til_website_name);
        tilWebSiteName.setHelperText("Type a keyword of the website you want to block (case insensitive)");
        tilWebSiteName.setEndIconDrawable(R.drawable.selector_btn_clear);
        edt_website_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The checks run in order, so the last error set wins. A duplicate sets the
                // duplicate error, and an invalid keyword then overwrites it. The error is cleared
                // only when the text is neither. With "news" listed, typing "News" keeps the
                // duplicate error, while "a b" shows the format error.
                if (isAdded()) {
                    tilWebSiteName.setError("This keyword is already added");
                }
                if (!isKeywordValid(s.toString())) {
                    tilWebSiteName.setError("keyword can only be 0-9,a-z with total length 1-64");
                }
                if(!isAdded()) {
                    if (isKeywordValid(s.toString())) {
                        tilWebSiteName.setError(null);
                        tilWebSiteName.setHelperText("Type a keyword of the website you want to block (case insensitive)");
                    }
                }
                // Runs after every edit, so the Add button always follows the current text.
                checkSaveBtnEnabled();
            }
        });
        edt_website_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs on both gaining and losing focus; with an empty field it shows the shorter
                // helper text and disables Add.
                if (!isWebSiteNameLengthValid(getWebSiteName())) {
                    tilWebSiteName.setHelperText("Type a keyword of the website you want to block");
                    btn_save.setEnabled(false);
                }
            }
        });
    }

    /**
     * Shows the progress dialog only while the activity is not finishing, and not a second time
     * while it is already showing.
     */
    public void showMyProgress() {
        if (deviceProgressbar == null)
            deviceProgressbar = new ConnectDeviceProgressbar(this, "", 6000);
        if (!isFinishing()) {
            if (!deviceProgressbar.isShowing())
                deviceProgressbar.show();
        }
    }

    public void hideMyProgress() {

        if (deviceProgressbar != null)
            deviceProgressbar.dismiss();
    }

    public void showDialog(String title, String body) {
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        builder1.setMessage(body);
        builder1.setTitle(title);
        builder1.setPositiveButton(
                "OK",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });

        AlertDialog alert11 = builder1.create();
        alert11.show();
    }

    public void showErrorMessage(String str_error_message) {
        TextInputLayout tilWebSiteName = findViewById(R.id.til_website_name);
        // The message goes into the helper text, not the layout's error.
        tilWebSiteName.setHelperText(str_error_message);
    }

    public String getWebSiteName() {
        EditText edt_website_name = findViewById(R.id.edt_websitename_name);
        return edt_website_name.getText().toString();
    }

    private boolean isWebSiteNameFormatValid(String websiteName) {
        // Accepts words of non-whitespace separated by whitespace runs, with none at either end:
        // "a b" matches, while " a", "a " and "" do not.
        Pattern pattern = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$");
        return pattern.matcher(websiteName).matches();
    }

    private boolean isWebSiteNameLengthValid(String websiteName) {
        // Only tests for non-empty text; the 64-character limit comes from isKeywordValid.
        return websiteName.length() > 0;
    }

    private void clearWebSiteName() {
        EditText edt_website_name = findViewById(R.id.edt_websitename_name);
        edt_website_name.setText("");
    }

    private boolean isAdded() {
        for (String url : list) {
            // Case-insensitive exact match, so "News" in the list makes "news" and "NEWS" count as
            // added.
            if (url.toLowerCase().equals(getWebSiteName().toLowerCase())) {
                return true;
            }
        }
        return false;
    }

    private boolean isKeyord_SpecialChar(String str) {
        // Matches when the text holds any one of the listed characters anywhere, so "a/b" gives
        // true and "abc" gives false; true means a special character was found.
        String rule = ".*[ \"&#%*{}:<>?/+].*";
        Pattern pattern = Pattern.compile(rule);
        boolean isvalid = pattern.matcher(str).matches();
        Log.i("TAG", "isFormatValid: " + isvalid + "  " + str);
        return isvalid;
    }

    private boolean isKeywordValid(String str) {
        // Only ASCII letters and digits, 1 to 64 of them: "abc123" passes, while "ab-c", "" and a
        // 65-character string fail.
        String rule = "^[A-Za-z0-9]{1,64}$";
        Pattern pattern = Pattern.compile(rule);

        return pattern.matcher(str).matches();
    }

    private void checkSaveBtnEnabled() {
        String text = getWebSiteName();
        Log.i(TAG, "checkSaveBtnEnabled: isWebSiteNameLengthValid(text) " + isWebSiteNameLengthValid(text));
        // All three must hold: non-empty, not already listed, and matching the keyword pattern.
        if (isWebSiteNameLengthValid(text) && !isAdded() && isKeywordValid(text)) {
            btn_save.setEnabled(true);
        } else {
            btn_save.setEnabled(false);
        }
    }
}

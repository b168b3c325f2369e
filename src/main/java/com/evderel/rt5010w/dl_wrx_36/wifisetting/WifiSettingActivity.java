/*
 * Screen that edits a router WiFi network's name, encryption and password. It reads the starting
 * values from the "bundle_about_wifi" intent extra, fills the fields and spinner, and keeps those
 * values as the baseline for change detection. Every text edit, focus change and spinner selection
 * reruns the checks that enable Save only when something differs and every rule passes. Save opens
 * a confirmation dialog whose OK hands off to the presenter. The implemented view methods show the
 * apply and countdown dialogs, navigate onward with the current field values, or show a
 * refresh-required dialog that closes the screen.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;
import com.evderel.rt5010w.helper.BaseProgressBar;
import com.evderel.rt5010w.helper.WifiSettingProgressBar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WifiSettingActivity extends BaseActivity implements IWifiSettingView {
    private static final String TAG = "WifiSettingActivity";
    /**
     * Created in onCreate after the fields are filled; only read from the confirm dialog's OK
     * button and the countdown finish callback, so it is set before either can run.
     */
    private WifiSettingPresenter mWifiSettingPresenter;
    private BaseProgressBar baseProgressBar;
    private BaseProgressBar applyProgressBar;
    private WifiSettingProgressBar countDownProgressBar;
    /**
     * Taken from the "Interface" int extra, which Bundle.getInt returns as 0 when absent; exposed
     * through getInterValue.
     */
    private int inter_value;
    /**
     * ssid, password and security keep the values passed in and are the baseline hasChange
     * compares against; ssid stays null when no "NetworkNameTitle" was supplied.
     */
    private String ssid;
    /**
     * Set to true when the countdown dialog is shown and back to false when its countdown
     * finishes.
     */
    private Boolean isCounting = false;
    private String password;
    private String security;
    private AlertDialog.Builder errorBuilder;
    private AlertDialog errorDialog;
    private AlertDialog reloadDialog;
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wifisetting);
        // One dialog instance is created here and reconfigured each time showErrorDialogAndFinish
        // runs.
        errorDialog = new AlertDialog.Builder(this).create();
        // Shared builder reused by showReloadConfirm; every call overwrites its title, message and
        // buttons before creating a new dialog.
        builder = new AlertDialog.Builder(this);
        // Fields are filled before the listeners are attached, so these programmatic setText calls
        // do not trigger the text watchers; setWifiData computes the initial Save state itself.
        initWifiData();
        setupListener();
        initErrorHandler(this);
        initToolbar();
        setToolBarTitle(this, "Main network");
        mWifiSettingPresenter = new WifiSettingPresenter(this, this.getApplicationContext());
        TextInputLayout textInputLayout = findViewById(R.id.til_netwokname);
        textInputLayout.setEndIconDrawable(R.drawable.selector_btn_clear);
    }

    /**
     * Holds the "NetworkNameTitle" extra, which is also used as the name field's hint; it stays
     * empty when that extra is missing, which routes Save to the presenter's save().
     */
    private String pageType = "";

    private void showReloadConfirm() {
        builder.setCancelable(false);
        builder.setTitle("Notice");
        builder.setMessage("Changing the WiFi settings will make you lose the current connection.");
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A page titled exactly "Network name" saves through save_for_main_5G; any other
                // title, including the empty default, uses save().
                if (pageType.equals("Network name")) {
                    mWifiSettingPresenter.save_for_main_5G();
                } else {
                    mWifiSettingPresenter.save();
                }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        // A new dialog is built on every Save click from the shared builder, so the buttons carry
        // the current pageType.
        reloadDialog = builder.create();
        if (reloadDialog.isShowing()) {
            reloadDialog.dismiss();
        }
        reloadDialog.show();
    }

    @Override
    public void goToActivity(Class<?> cls, boolean FinishCurrentAct,
                             boolean clearPreviousAct) {

        // The extras carry the live text from the fields rather than the values originally passed
        // in, so the next screen sees what the user entered.
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        bundle.putString("ssid", getNetworkName());
        bundle.putString("password", getPassword());
        intent.putExtras(bundle);
        if (clearPreviousAct) {
            // With clearPreviousAct the new screen starts a fresh task and the existing back stack
            // is cleared.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if (FinishCurrentAct) {
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A result for request code 49374 closes this screen as well; other request codes are
        // ignored.
        if (requestCode == 49374) {
            this.finish();
        }
    }

    /**
     * Nothing is read unless the bundle and its "NetworkNameTitle" are both present; otherwise
     * ssid stays null, hasChange returns false and Save can never enable. The password key is read
     * as "Passwod".
     */
    public void initWifiData() {
        if (getIntent() != null) {
            if (getIntent().getBundleExtra("bundle_about_wifi") != null) {
                if (getIntent().getBundleExtra("bundle_about_wifi").getString("NetworkNameTitle") != null) {
                    pageType = getIntent().getBundleExtra("bundle_about_wifi").getString("NetworkNameTitle");
                    TextInputLayout textInputLayout = findViewById(R.id.til_netwokname);
                    textInputLayout.setHint(pageType);
                    ssid = getIntent().getBundleExtra("bundle_about_wifi").getString("Ssid");
                    password = getIntent().getBundleExtra("bundle_about_wifi").getString("Passwod");
                    security = getIntent().getBundleExtra("bundle_about_wifi").getString("Encryption");
                    ArrayList<String> encryption = getIntent().getBundleExtra("bundle_about_wifi").getStringArrayList("EncryptionList");
                    setInter_value(getIntent().getBundleExtra("bundle_about_wifi").getInt("Interface"));
                    Log.i(TAG, "initWifiData: ssid : " + ssid + ", encryption : " + security + ", Inter_value : " + getInterValue());
                    setWifiData(ssid, security, password, encryption);
                }
            }
        }
    }

    public void setInter_value(int value) {
        inter_value = value;
    }

    @Override
    public int getInterValue() {
        return inter_value;
    }

    private boolean checkEncryptSpinnerisNull() {
        Spinner encryptionSpinner = findViewById(R.id.encryption_spinner);

        // True when the selected spinner text is exactly "None"; every password rule is skipped in
        // that case.
        return encryptionSpinner.getSelectedItem().toString().equals("None");
    }

    private boolean checkSSIDlenInvalid(String ssid) {
        // Despite the name, returns true for a valid length of 1 to 32: "Home" passes, while a
        // 33-character name or "" fails. String.length counts UTF-16 chars, not bytes.
        return ssid.length() > 0 && ssid.length() < 33;
    }

    private boolean checkSSIDhasValue(String ssid) {
        return ssid.length() > 0;
    }

    /**
     * Despite the name, this returns true when the length is valid, that is 8 to 63 characters
     * inclusive. An empty password therefore blocks Save unless the encryption is "None".
     */
    private boolean checkPasswordlenInvalid(String password) {
        return password.length() > 7 && password.length() < 64;
    }

    private boolean isPasswordFormatValid(String password) {
        // Rejects a double quote, a single quote or a space anywhere: "abc def12" fails, and ""
        // passes because only the length check catches it.
        String[] excludeChars = new String[]{"\"", "'", " "};
        for (String ex : excludeChars) {
            if (password.contains(ex)) {
                return false;
            }
        }
        return true;
    }

    private boolean isNetworkNameFormatValid(String ssid) {
        // The first pattern requires non-whitespace runs separated by whitespace, so it rejects
        // empty input and any leading or trailing whitespace, tabs included, but allows "My  Net".
        // The second rejects ' " and &. Both must match: "My Net" passes, while " MyNet" and "A&B"
        // fail.
        Pattern r = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$");
        Pattern excludeChar = Pattern.compile("^[^'\"&]+$");
        Matcher m = r.matcher(ssid);
        Matcher excludeCharMatcher = excludeChar.matcher(ssid);
        boolean isFormatValid = excludeCharMatcher.matches() && m.matches();
        Log.i("TAG", "isFormatValid: " + isFormatValid + "  " + ssid);
        return isFormatValid;

    }

    private boolean isNetworkNameFormatValid_SpecialChar(String ssid) {
        // Checks the same excluded characters as the second regex in isNetworkNameFormatValid;
        // used only to choose the error text while typing.
        String[] excludeChars = new String[]{"\"", "'", "&"};
        for (String ex : excludeChars) {
            if (ssid.contains(ex)) {
                return false;
            }
        }
        return true;
    }

    private boolean isNetworkNameFormatValid_StartEndSpace(String ssid) {
        // Checks only the space character, whereas the regex used for Save also rejects leading or
        // trailing tabs and newlines.
        return !ssid.startsWith(" ") && !ssid.endsWith(" ");
    }

    private Boolean checkPasswordhasValue(String password) {
        return password.length() > 0;
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves without saving and plays the reverse transition.
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    public void setupListener() {
        addedtSSIDListener();
        addedtPasswordListener();
        addsprEncryptionListener();
        addbtnSaveOnclickListener();
    }

    private void addbtnSaveOnclickListener() {
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No validation is repeated here, since the button is enabled only while
                // checkSaveEnable holds.
                showReloadConfirm();
            }
        });
    }

    private void addsprEncryptionListener() {
        Spinner spinner = findViewById(R.id.encryption_spinner);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            int selectedItem = -1;

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       final int pos, long id) {
                selectedItem = pos;


                // INVISIBLE hides the password field but keeps its layout space. Save is
                // recomputed because the password rules depend on whether "None" is selected.
                if (checkEncryptSpinnerisNull()) {
                    setPasswordInputLayoutInVISIBLE(View.INVISIBLE);
                } else {
                    setPasswordInputLayoutInVISIBLE(View.VISIBLE);
                }
                checkSaveBtnEnabled();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }

        });
    }

    /*
     * save button enable/disable
     */
    private void checkSaveBtnEnabled() {
        Button btnSave = findViewById(R.id.btn_save);
        // Called after every edit, focus change and spinner selection, so the button always
        // reflects the current checkSaveEnable result.
        if (checkSaveEnable()) {
            btnSave.setEnabled(true);
        } else {
            btnSave.setEnabled(false);
        }
    }


    /*
     * Password Visible/InVisible
     */
    private void setPasswordInputLayoutInVISIBLE(int visible) {
        TextInputLayout filedPassword = findViewById(R.id.til_password);
        filedPassword.setVisibility(visible);
    }

    private void addedtSSIDListener() {
        EditText editText_SSID = findViewById(R.id.edt_networkname);
        TextInputLayout textInputLayout = findViewById(R.id.til_netwokname);
        editText_SSID.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit reruns the name rules, which also refresh the Save button.
                AfterTextNetworkNameChangeRule(editable, textInputLayout);
            }
        });
        editText_SSID.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Setting the field to its own text fires afterTextChanged, so the rules run again
                // on each focus change.
                editText_SSID.setText(editText_SSID.getText());
                if (hasFocus) {
                    // The length hint is set only when no error is shown, so focusing does not
                    // replace a pending error message.
                    if (!textInputLayout.isErrorEnabled()) {
                        textInputLayout.setHelperText("Must be 1-32 characters");
                    }
                    AfterTextNetworkNameChangeRule(editText_SSID.getText(), textInputLayout);
                    textInputLayout.setEndIconVisible(true);
                } else {
                    // On losing focus the helper text is cleared and the clear icon is hidden,
                    // whatever the content.
                    textInputLayout.setHelperText("");
                    textInputLayout.setEndIconVisible(false);
                }
            }
        });
    }

    /**
     * The special-character error takes priority over the space error, so "&x " reports the
     * characters. An empty name shows no error here, but Save stays disabled through the length
     * check.
     */
    private void AfterTextNetworkNameChangeRule(Editable editable, TextInputLayout textInputLayout) {
        //invalid
        if (!isNetworkNameFormatValid_SpecialChar(editable.toString())) {
            textInputLayout.setError("Cannot contain any of the following characters: \u201c\u2018&");
        } else if (!isNetworkNameFormatValid_StartEndSpace(editable.toString())) {
            textInputLayout.setError("Cannot start or end with space");
        } else {
            textInputLayout.setHelperText("Must be 1-32 characters");
        }

        checkSaveBtnEnabled();
    }

    /*------------------------------ password field Listener ---------------------------------------------*/
    private void addedtPasswordListener() {
        EditText edt_password = findViewById(R.id.edt_password);
        TextInputLayout textInputLayout = findViewById(R.id.til_password);
        // By this point initWifiData has already filled the password, so the end icon starts
        // hidden only when the passed password is empty.
        if (edt_password.getText().toString().length() == 0) {
            textInputLayout.setEndIconVisible(false);
        }
        edt_password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edt_password.setText(edt_password.getText());
                if (hasFocus) {
                    if (!textInputLayout.isErrorEnabled()) {
                        textInputLayout.setHelperText(getResources().getString(R.string.wifi_password_len_invalid_hint));
                    }
                    AfterTextPasswordChangeRule(edt_password.getText(), textInputLayout);
                    textInputLayout.setEndIconVisible(true);
                } else {
                    textInputLayout.setHelperText("");
                    // Unlike the name field, the end icon stays visible after losing focus
                    // whenever the password has text.
                    if (edt_password.getText().toString().length() == 0) {
                        textInputLayout.setEndIconVisible(false);
                    }
                }
            }
        });
        edt_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                AfterTextPasswordChangeRule(editable, textInputLayout);
            }
        });
        Button btn_save = findViewById(R.id.btn_save);
        edt_password.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Enter is consumed on key-down whether or not Save is enabled, so it never
                // reaches the field. When Save is enabled, its click is posted to run after the
                // key event is handled, which opens the same confirmation dialog.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_ENTER) {
                    if (btn_save.isEnabled()) {
                        btn_save.post(new Runnable() {
                            @Override
                            public void run() {
                                btn_save.callOnClick();
                            }
                        });
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });
    }

    private void AfterTextPasswordChangeRule(Editable editable, TextInputLayout textInputLayout) {
        //invalid
        if (!isPasswordFormatValid(editable.toString())) {
            textInputLayout.setError("Cannot contain space or any of the following characters: \u201c\u2018");
        }

        if (isPasswordFormatValid(editable.toString())) {
            textInputLayout.setHelperText(getResources().getString(R.string.wifi_password_len_invalid_hint));
        }
        checkSaveBtnEnabled();
    }

    /*
     * Getter/Setter value
     */
    @Override
    public String getNetworkName() {
        // These getters read the widgets directly, so they always return what is currently on
        // screen; hasChange and checkSaveEnable rely on this.
        EditText networkName = findViewById(R.id.edt_networkname);
        return networkName.getText().toString();
    }

    private void setNetworkName(String networkName) {
        EditText networkNameEDT = findViewById(R.id.edt_networkname);
        networkNameEDT.setText(networkName);
    }

    @Override
    public String getPassword() {
        EditText password = findViewById(R.id.edt_password);
        return password.getText().toString();
    }

    private void setPassword(String password) {
        EditText passwordEDT = findViewById(R.id.edt_password);
        passwordEDT.setText(password);
    }

    @Override
    public String getEncryptionValue() {
        Spinner encryption = findViewById(R.id.encryption_spinner);
        return encryption.getSelectedItem().toString();
    }

    private void setEncryptionValue(int grade) {
        Spinner encryption = findViewById(R.id.encryption_spinner);
        // The position comes from adapter.getPosition, which is -1 when the encryption value is
        // not in the list.
        encryption.setSelection(grade);
    }

    @Override
    public void showApplyProgressBar() {
        // The dialog is created lazily once and then reused on later calls.
        if (applyProgressBar == null) {
            applyProgressBar = new BaseProgressBar(this, getString(R.string.progressbar_message_applysetting));
        }

        // Nothing is shown while the activity is finishing, and an already showing dialog is not
        // shown a second time.
        if (!this.isFinishing()) {
            if (!applyProgressBar.isShowing())
                applyProgressBar.show();
        }
    }

    @Override
    public void showCountDownProgressBar() {
        // The countdown dialog is created once with 60000 as its duration argument and then
        // reused; when its countdownfinish runs, isCounting is reset and the presenter's
        // getGloabal is called.
        isCounting = true;
        if (countDownProgressBar == null) {
            countDownProgressBar = new WifiSettingProgressBar(this, "", 60000) {
                @Override
                public void countdownfinish() {
                    isCounting = false;
                    mWifiSettingPresenter.getGloabal();
                }
            };
        }

        if (!this.isFinishing()) {
            if (!countDownProgressBar.isShowing())
                countDownProgressBar.show();
        }
    }

    @Override
    public void hideCountDownProgressBar() {
        // Both hide methods are null-guarded, so calling them before the matching show does
        // nothing.
        if (countDownProgressBar != null) {
            countDownProgressBar.dismiss();
        }
    }

    @Override
    public void hideApplyProgressBar() {
        if (applyProgressBar != null)
            applyProgressBar.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void setWifiData(String ssid, String encryption, String password, ArrayList<String> encryption_list) {
        // The spinner is filled before the text fields. Since all values then equal the baseline,
        // hasChange is false and Save starts disabled, unless the passed encryption is missing
        // from the list.
        initSpinner(encryption_list, encryption);
        setNetworkName(ssid);
        setPassword(password);

        checkSaveBtnEnabled();
    }

    public void initSpinner(ArrayList<String> encryption_list, String encryption) {
        Spinner spinner = findViewById(R.id.encryption_spinner);
        // Closed items use encryption_textview_spinner and the open list uses
        // encryption_spinner_dropdown.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.encryption_textview_spinner, encryption_list);

        //set drop down view ui
        adapter.setDropDownViewResource(R.layout.encryption_spinner_dropdown);

        //config data to spinner
        spinner.setAdapter(adapter);

        //set default selected value
        setEncryptionValue(adapter.getPosition(encryption));
    }

    /*
     * Global data change detect
     */
    public boolean hasChange() {
        Spinner spinner = findViewById(R.id.encryption_spinner);

        // No baseline means no data was loaded, which is treated as no change.
        if (ssid == null) {
            return false;
        }

        // An encryption change alone counts as a change. Otherwise the name or password must
        // differ: with the same "WPA2" and name, a password changed from "abcdefgh" to "abcdefgh1"
        // returns true.
        if (!spinner.getSelectedItem().toString().equals(security)) {
            return true;
        } else {
            if (!ssid.equals(getNetworkName()) || !password.equals(getPassword())) {
                return true;
            }
        }

        return false;
    }

    /*
     * save button enable when data valid (check typing error)
     */
    public boolean checkSaveEnable() {
        // Save is enabled only when something differs from the values passed in and every check
        // passes. The password rules are skipped when the spinner shows "None" and the password
        // field is hidden.
        boolean PasswordlenInvalid = checkEncryptSpinnerisNull() || checkPasswordlenInvalid(getPassword());
        boolean SSIDlenInvalid = checkSSIDlenInvalid(getNetworkName());
        boolean isPasswordFormatValid = checkEncryptSpinnerisNull() || isPasswordFormatValid(getPassword());
        boolean isNetworkNameFormatValid = isNetworkNameFormatValid(getNetworkName());
        // For example, with "None" selected and the name changed from "Office" to "Home", both
        // password checks pass through the "None" shortcut, length 4 lies in 1 to 32, and the
        // regexes match, so the result is true.
        return hasChange()
                && PasswordlenInvalid
                && SSIDlenInvalid
                && isPasswordFormatValid
                && isNetworkNameFormatValid;
    }

    @Override
    public void showErrorDialogAndFinish(String String) {
        // The title and message are fixed, and the dialog cannot be cancelled by back or by
        // touching outside, so OK, which closes the screen, is the only way out.
        errorDialog.setTitle("Refresh required");
        errorDialog.setMessage("You have made some changes via the web. Reload all the latest settings.");
        errorDialog.setCancelable(false);
        errorDialog.setCanceledOnTouchOutside(false);
        errorDialog.setButton(AlertDialog.BUTTON_POSITIVE, getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
        errorDialog.show();
    }
}

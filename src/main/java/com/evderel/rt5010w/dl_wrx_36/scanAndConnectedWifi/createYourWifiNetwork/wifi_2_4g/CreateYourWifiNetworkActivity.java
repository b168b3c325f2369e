/*
 * Lets the user edit the 2.4 GHz SSID and password and passes them to Now5gWifiNetworkActivity.
 * onResume asks the presenter for the current settings until getWifiInfoAndSetEditTextListener
 * fills the fields, records them in ssid and password and only then attaches the listeners. Those
 * listeners check each field, show helper or error text and enable the button only when
 * checkSaveEnable passes. On API levels below 29, a click with both fields unchanged sends
 * "_no_Change" instead of the values.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_2_4g;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_5g.Now5gWifiNetworkActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CreateYourWifiNetworkActivity extends ScanBaseActivity implements ICreateYourWifiNetworkView {

    private EditText edtSsid, edtPassword;
    private Button btn;
    private TextInputLayout layoutSsid, layoutPassword;
    private CreateYourWifiNetworkPresenter presenter;
    private String TAG = "_TAG_" + CreateYourWifiNetworkActivity.class.getSimpleName();
    /**
     * Stays false until the settings arrive, so each onResume before then asks the presenter
     * again.
     */
    private boolean getdata = false;

    /**
     * These hold the loaded values at first. Each click overwrites them with the typed values, so
     * a later click compares against what was last submitted.
     */
    public String ssid;
    public String password;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_your_wifi_network);
        initErrorHandler(this);



        // findViews
        findViews();
        initToolbar();
        presenter = new CreateYourWifiNetworkPresenter(this, getApplicationContext());
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsChangeAndGoNextPage();

            }
        });
    }

    private void initToolbar() {
        //ToolBar
        Toolbar mainToolbar = findViewById(R.id.toolbar);
        mainToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim,R.anim.fout_anim);
            }
        });
    }

    private void checkIsChangeAndGoNextPage() {
        String localSsid = edtSsid.getText().toString();
        String localPassword = edtPassword.getText().toString();

        // Example: "Home" and "abcd1234" are loaded, left unchanged, and the device runs API 28,
        // so both extras become "_no_Change". On API 29 or above the typed values are always sent.
        if (localSsid.equals(ssid) && localPassword.equals(password)  && (Build.VERSION.SDK_INT < 29)) {
            Intent intent = new Intent(CreateYourWifiNetworkActivity.this, Now5gWifiNetworkActivity.class);
            intent.putExtra("2.4g_ssid", "_no_Change");
            intent.putExtra("2.4g_password", "_no_Change");
            ssid = localSsid;
            password = localPassword;
            startActivity(intent);
            overridePendingTransition(R.anim.in_anim,R.anim.out_anim);
            return;
        }

        Intent intent = new Intent(CreateYourWifiNetworkActivity.this, Now5gWifiNetworkActivity.class);
        intent.putExtra("2.4g_ssid", localSsid);
        intent.putExtra("2.4g_password", localPassword);
        ssid = localSsid;
        password = localPassword;
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim,R.anim.out_anim);
    }



    /**
     * Called only after the fields are filled, so filling them programmatically triggers no
     * validation; checks start at the first focus change or edit.
     */
    private void editTextOnClick() {
        checkSsidFormatValid();
        checkPasswordFormat();

    }

    private void checkSsidFormatValid() {
        TextWatcher ssidTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                ssidAfterTextChangeRule(s,layoutSsid, edtSsid);


            }
        };
        edtSsid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG, "onFocusChange: " + hasFocus);

                // Writing the text back into the field fires the text watcher, so validation and
                // the button state are refreshed on every focus change.
                edtSsid.setText( edtSsid.getText());
                if (hasFocus) {
                    Log.i(TAG, "onFocusChange: " + layoutSsid.isErrorEnabled() );
                    // The helper text is set only when no error is shown, so an existing error is
                    // not replaced on focus.
                    if(!layoutSsid.isErrorEnabled()){
                        layoutSsid.setHelperText("Must be 1-32 characters");
                    }
                    ssidAfterTextChangeRule( edtSsid.getText(),layoutSsid, edtSsid);
                    layoutSsid.setEndIconVisible(true);

                } else {
                    layoutSsid.setHelperText("");
                    layoutSsid.setEndIconVisible(false);
                }
            }
        });
        edtSsid.addTextChangedListener(ssidTextWatcher);

    }

    private void ssidAfterTextChangeRule(Editable s,TextInputLayout layoutSsid, EditText edt) {
        // The leading or trailing space check comes before the character check, so only one
        // message shows. Empty input skips both and falls to the helper text.
        if (s.length() > 0 && !isSsidFormatValid(s.toString())) {
            layoutSsid.setError("Cannot start or end with space");
        } else if (s.length() > 0 && !isSsidCharactersValid(s.toString())) {
            layoutSsid.setError("Cannot contain any of the following characters: \u201c&\u2018");
        } else {
            layoutSsid.setHelperText("Must be 1-32 characters");
        }
        checkSaveBtnEnabled();
    }

    private boolean isSsidLengthValid(String text) {
        // Bounds are 1 to 32 inclusive: 32 characters pass, 33 and 0 fail.
        return text.length() > 0 && text.length() < 33;
    }

    private void findViews() {
        layoutSsid = (TextInputLayout) findViewById(R.id.layout_ssid);
        layoutPassword = (TextInputLayout) findViewById(R.id.layout_password);
        edtSsid = (EditText) findViewById(R.id.edt_ssid);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        btn = (Button) findViewById(R.id.btn);
    }

    private void checkSaveBtnEnabled() {
        if (checkSaveEnable()) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
    }

    public boolean checkSaveEnable() {

        boolean ssidLengthValid = isSsidLengthValid(edtSsid.getText().toString());
        boolean SsidFormatValid = isSsidFormatValid(edtSsid.getText().toString());
        boolean SsidCharactersValid = isSsidCharactersValid(edtSsid.getText().toString());
        boolean PasswordLengthValid = isPasswordLengthValid(edtPassword.getText().toString());
        boolean PasswordFormatValid = isPasswordFormatValid(edtPassword.getText().toString());

        // The button needs all five checks: SSID length, spacing and characters, and password
        // length and characters.
        if (ssidLengthValid && SsidFormatValid && SsidCharactersValid && PasswordLengthValid && PasswordFormatValid) {
            return true;
        } else {
            return false;
        }
    }

    private boolean isSsidCharactersValid(String text) {
        // matches() needs the whole text to be made of characters other than single quote, double
        // quote and ampersand; the + makes an empty string fail.
        Pattern p = Pattern.compile("[^'\"&]+$");
        Matcher m = p.matcher(text);
        return m.matches();
    }

    private boolean isSsidFormatValid(String account) {
        // Whitespace is allowed only between non-space runs: "my wifi" passes, while " my wifi",
        // "wifi " and "" fail.
        Pattern p = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$");
        Matcher m = p.matcher(account);
        return m.matches();
    }

    /**
     * Both bounds are inclusive: with 8 and 63, lengths 8 and 63 pass and 7 and 64 fail.
     */
    private boolean checklength(int min, int max, String checklengthdate) {
        boolean allow1 = false;
        boolean allow2 = false;
        if (min <= checklengthdate.length()) {
            allow1 = true;
        }
        if (checklengthdate.length() <= max) {
            allow2 = true;
        }
        Log.i(TAG, "allow1: " + allow1 + ", allow2: " + allow2 + ", allow1 && allow2: " + (allow1 && allow2) + ", size: " + checklengthdate.length());
        if (allow1 && allow2) {
            return true;
        } else {
            return false;
        }
    }

    private void checkPasswordFormat() {
        TextWatcher passwordTextWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                passwordAfterTextChangeRule(s,layoutPassword);
            }
        };
        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {


                edtPassword.setText(edtPassword.getText());
                if (hasFocus) {
                    Log.i(TAG, "onFocusChange: " + layoutSsid.isErrorEnabled() );
                    if(!layoutPassword.isErrorEnabled()){
                        layoutPassword.setHelperText("Must be 8-63 characters");
                    }
                    passwordAfterTextChangeRule(edtPassword.getText(),layoutPassword);
                    layoutPassword.setEndIconVisible(true);

                } else {
                    layoutPassword.setHelperText("");
                    layoutPassword.setEndIconVisible(false);
                }
            }
        });
        edtPassword.addTextChangedListener(passwordTextWatcher);
    }

    private void passwordAfterTextChangeRule(Editable s,TextInputLayout layoutPassword) {
        // Length is not shown as an error here. A short password such as "abc" keeps the helper
        // text, while checkSaveBtnEnabled keeps the button disabled.
        if (s.length() > 0 && !isPasswordFormatValid(s.toString())) {
            layoutPassword.setError("Cannot contain space or any of the following characters: \u201c&\u2018");
        } else {
            layoutPassword.setHelperText("Must be 8-63 characters");
        }
        checkSaveBtnEnabled();
    }

    private boolean isPasswordLengthValid(String text) {
        return checklength(8, 63, text);
    }

    private boolean isPasswordFormatValid(String text) {
        // Same whole-string rule as the SSID character check, with the space character also
        // excluded.
        Pattern p = Pattern.compile("[^'\"& ]+$");
        Matcher m = p.matcher(text);
        return m.matches();
    }


    /**
     * Disables the button and shows the given message under the password field.
     */
    public void showPasswordErrMessage(String errMsg){
        btn.setEnabled(false);
        layoutPassword.setError(errMsg);
    }


    /**
     * Re-enables the button without re-running checkSaveEnable, and sets an empty error.
     */
    public void showPasswordNonMessage(){
        btn.setEnabled(true);
        layoutPassword.setError("");
    }

    @Override
    public void getWifiInfoAndSetEditTextListener(String ssid,String password) {
        // The originals are stored before the fields are filled and the listeners are attached
        // last, so the first change check compares against exactly what was loaded.
        getdata = true;
        this.ssid = ssid;
        this.password = password;
        edtSsid.setText(ssid);
        edtPassword.setText(password);
        edtSsid.clearFocus();
        editTextOnClick();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After the data has arrived, returning to this screen keeps the user's edits instead of
        // reloading them.
        if (getdata == false) {
            presenter.getWifiInfo();
        }
    }


}

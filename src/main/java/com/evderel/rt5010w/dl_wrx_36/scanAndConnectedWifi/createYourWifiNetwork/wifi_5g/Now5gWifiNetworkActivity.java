/*
 * Lets the user review and edit an SSID and password before moving on, validating both fields as
 * they change. When getWifiInfo delivers the loaded values, they are kept as a baseline and
 * written into the fields. Only after that are the focus and text listeners attached, so filling
 * the fields does not trigger validation. Every edit or focus change re-checks the field, then
 * recomputes the button state from all five rules on both fields. On click, the 2.4g values from
 * the launching intent and the edited values decide between AttachDeviceActivity and
 * CreatingWifiNetworkActivity.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_5g;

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
import com.evderel.rt5010w.dl_wrx_36.attach.AttachDeviceActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.creating.CreatingWifiNetworkActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Now5gWifiNetworkActivity extends ScanBaseActivity implements INow5gWifiNetworkView {
    private String TAG = "_TAG_"+Now5gWifiNetworkActivity.class.getSimpleName();
    private EditText edtSsid;
    private EditText edtPassword;
    private Button btn;
    private TextInputLayout layoutPassword;
    private TextInputLayout layoutSsid;
    private Now5gWifiNetworkPresenter presenter;
    /**
     * Read from the launching intent's 2.4g_ssid and 2.4g_password extras on each click; both
     * equal to "_no_Change" counts as unchanged.
     */
    public String _2_4G_ssid;
    public String _2_4G_password;
    /**
     * Baseline values: set from the loaded data in getWifiInfo and replaced with the submitted
     * values each time the creating page is opened.
     */
    public String _5G_ssid;
    public String _5G_password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_now5g_wifi_network);
        initErrorHandler(this);
        findViews();
        initToolbar();
        // getWifiInfo here only starts the load; the fields are filled later through this
        // activity's getWifiInfo view callback.
        presenter = new Now5gWifiNetworkPresenter(this,getApplicationContext());
        presenter.getWifiInfo();
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkIsChangeAndGoNextPage();
            }
        });
    }
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }
    /**
     * Goes to AttachDeviceActivity only when both 2.4g extras equal "_no_Change", both fields
     * still equal the baseline, and the SDK level is below 29. Example: unchanged extras and
     * fields on SDK 28 go to AttachDeviceActivity. The same on SDK 30, or any edited field, opens
     * CreatingWifiNetworkActivity with all four values.
     */
    private void checkIsChangeAndGoNextPage(){
        get_2_4G_info();
        String _5G_ssid = edtSsid.getText().toString();
        String _5G_password = edtPassword.getText().toString();
        if(is_2_4GInfoNoChange() && _5G_ssid.equals(this._5G_ssid)&&_5G_password.equals(this._5G_password)&& Build.VERSION.SDK_INT<29){
            goToActivity(AttachDeviceActivity.class,true,true);
        }else{
            Intent intent = new Intent(Now5gWifiNetworkActivity.this, CreatingWifiNetworkActivity.class);
            intent.putExtra("2.4g_ssid",_2_4G_ssid);
            intent.putExtra("2.4g_password",_2_4G_password);
            intent.putExtra("5g_ssid",_5G_ssid);
            intent.putExtra("5g_password",_5G_password);
            // The submitted values become the new baseline, so returning here and clicking again
            // without edits compares against what was sent.
            this._5G_ssid = _5G_ssid;
            this._5G_password = _5G_password;
            startActivity(intent);
            overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        }

    }
    /**
     * Either 2.4g value differing from the literal "_no_Change" counts as changed.
     */
    private boolean is_2_4GInfoNoChange(){
        boolean b1 = _2_4G_ssid.equals("_no_Change");
        boolean b2 = _2_4G_password.equals("_no_Change");
        Log.i(TAG,"is_2_4GInfoChange: "+(b1 && b2));
        return b1 && b2;
    }
    /**
     * Requires the launching intent to carry both extras: getExtras returns null without extras,
     * and a missing key makes getString return null, which then throws at equals.
     */
    private void get_2_4G_info(){
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        _2_4G_ssid = bundle.getString("2.4g_ssid");
        _2_4G_password = bundle.getString("2.4g_password");
    }
    /**
     * Attaches the validation listeners; called from getWifiInfo once the fields are filled.
     */
    private void editTextOnClick() {
        checkSsidFormatValid();
        checkPasswordFormat();
    }
    private void checkSsidFormatValid() {
        TextWatcher watcher = new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AfterTextChangeRule(s,layoutSsid);
            }
        };
        // Re-setting the same text fires the text watcher, so each focus change re-runs
        // validation. On gaining focus the hint shows unless an error is active, and the end icon
        // appears; on losing focus both are cleared.
        edtSsid.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.i(TAG,"onFocusChange: "+hasFocus);
                edtSsid.setText(edtSsid.getText());
                if (hasFocus) {
                    Log.i(TAG,"onFocusChange: "+layoutSsid.isErrorEnabled());
                    if(!layoutSsid.isErrorEnabled()){
                        layoutSsid.setHelperText("Must be 1-32 characters");
                    }

                    AfterTextChangeRule(edtSsid.getText(),layoutSsid);
                    layoutSsid.setEndIconVisible(true);
                } else {
                    layoutSsid.setHelperText("");
                    layoutSsid.setEndIconVisible(false);
                }
            }
        });

        edtSsid.addTextChangedListener(watcher);
    }

    /**
     * Space placement is checked before forbidden characters, so " a&" reports the space error.
     * Empty text passes both guards and shows the hint. The enabled state set here is overwritten
     * by checkSaveBtnEnabled, which decides from both fields.
     */
    private void AfterTextChangeRule(Editable s,TextInputLayout layout) {
        if (s.length() > 0 && !isSsidFormatValid(s.toString())) {
            layout.setError("Cannot start or end with space");
            btn.setEnabled(false);
        } else if (s.length() > 0 && !isSsidCharactersValid(s.toString())) {
            layout.setError("Cannot contain any of the following characters: \u201c \u2018 &");
            btn.setEnabled(false);
        } else {
            layout.setHelperText("Must be 1-32 characters");

            btn.setEnabled(true);
        }
        checkSaveBtnEnabled();
    }

    private void findViews() {

        layoutSsid = (TextInputLayout) findViewById(R.id.layout_ssid);
        layoutPassword = (TextInputLayout) findViewById(R.id.layout_password);
        edtSsid = (EditText) findViewById(R.id.edt_ssid);
        edtPassword = (EditText) findViewById(R.id.edt_password);
        btn = findViewById(R.id.btn);
    }

    /**
     * matches() requires the whole string to be one or more characters other than a single quote,
     * double quote or ampersand, so an empty string fails. Example: "my&net" fails and "mynet"
     * passes.
     */
    private boolean isSsidCharactersValid(String newSsid) {
        boolean noReturn = false;
        Pattern pattern = Pattern.compile("[^'\"&]+$");
        Matcher matcher = pattern.matcher(newSsid);
        noReturn = matcher.matches();

        return noReturn;

    }

    /**
     * The whole string must be non-whitespace runs separated by whitespace, so it cannot be empty
     * or start or end with whitespace. Example: "my net" passes; "my net " and "" fail.
     */
    private boolean isSsidFormatValid(String newSsid) {
        boolean noReturn = false;
        Pattern pattern = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$");
        Matcher matcher = pattern.matcher(newSsid);
        noReturn = matcher.matches();

        return noReturn;
    }

    /**
     * Inclusive at both ends: with from 8 and to 63, lengths 8 and 63 pass, 7 and 64 fail.
     */
    private boolean checklength(int from, int to, String s) {
        boolean noReturn;

        boolean allow1 = from <= s.length();
        boolean allow2 = s.length() <= to;
        noReturn = allow1 && allow2;
        Log.i(TAG,"allow1: "+allow1+", allow2: "+allow2+", allow1 && allow2: "+(allow1 && allow2)+", size: "+s.length());
        return noReturn;
    }

    private void checkPasswordFormat() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AfterPasswordChangeRule(s,layoutPassword);
            }
        };
        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                edtPassword.setText(edtPassword.getText());
                if (hasFocus) {
                    if(!layoutPassword.isErrorEnabled()){
                        layoutPassword.setHelperText("Must be 8-63 characters");
                    }
                    AfterPasswordChangeRule(edtPassword.getText(),layoutPassword);
                    layoutPassword.setEndIconVisible(true);
                } else {
                    layoutPassword.setHelperText("");
                    layoutPassword.setEndIconVisible(false);

                }
            }
        });

        edtPassword.addTextChangedListener(watcher);
    }


    private void checkSaveBtnEnabled() {
        if (checkSaveEnable()) {
            btn.setEnabled(true);
        } else {
            btn.setEnabled(false);
        }
    }

    /**
     * Button rule: SSID of 1-32 characters with no leading or trailing whitespace and none of the
     * three forbidden characters; password of 8-63 characters with none of those characters or a
     * space.
     */
    public boolean checkSaveEnable() {
        return isSsidLengthValid(edtSsid.getText().toString()) && isSsidFormatValid(edtSsid.getText().toString()) && isSsidCharactersValid(edtSsid.getText().toString()) && isPasswordLengthValid(edtPassword.getText().toString()) && isPasswordFormatValid(edtPassword.getText().toString());
    }

    /**
     * Only the character rule produces error text. A short password such as "abc" shows the hint
     * with no error, and the button stays disabled because checkSaveBtnEnabled also checks length.
     */
    private void AfterPasswordChangeRule(Editable s,TextInputLayout layout) {
        if (s.length() > 0 && !isPasswordFormatValid(s.toString())) {
            layout.setError("Cannot contain space or any of the following characters: \u201c\u2018&");
            btn.setEnabled(false);
        } else {
            layout.setHelperText("Must be 8-63 characters");
            btn.setEnabled(true);

        }
        checkSaveBtnEnabled();
    }

    private boolean isSsidLengthValid(String ssid) {
        boolean noReturn = false;
        noReturn = ssid.length() > 0 && ssid.length() < 33;
        return noReturn;
    }

    private boolean isPasswordLengthValid(String password) {
        boolean noReturn = false;

        noReturn = checklength(8, 63, password);

        return noReturn;
    }

    private boolean isPasswordFormatValid(String newPassword) {
        // Rejects single quote, double quote, ampersand and the space character; an empty string
        // fails.
        Pattern pattern = Pattern.compile("[^'\"& ]+$");
        Matcher matcher = pattern.matcher(newPassword);
        return matcher.matches();
    }

    public void showPasswordErrMessage(String errMessage) {
        btn.setEnabled(false);
        layoutPassword.setError(errMessage);
    }

    public void showPasswordNonMessage() {
        btn.setEnabled(true);
        layoutPassword.setError("");
    }

    /**
     * Stores the baseline before filling the fields, clears focus, then attaches listeners.
     * Because the listeners come last, the button state is not recomputed until the first edit or
     * focus change.
     */
    @Override
    public void getWifiInfo(String ssid,String password) {
        this._5G_ssid = ssid;
        this._5G_password = password;
        edtSsid.setText(ssid);
        edtPassword.setText(password);
        edtSsid.clearFocus();
        editTextOnClick();
    }

}

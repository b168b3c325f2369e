/*
 * Lets the user rename a device whose current name and MAC come from the launching intent. Each
 * edit and each focus change runs AfterTextChangeRule, which shows helper or error text. It
 * enables Save only for a name of 1 to 32 characters, with no leading or trailing whitespace, that
 * differs from the original. Save, or Enter on the keyboard, goes through sendSaveApi, which
 * checks the name again before handing it with the MAC to ChangeDeviceNamePresenter. The presenter
 * then drives the progress dialog and closes the screen through the IChangeDeviceNameView methods.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.changeName;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.ConnectDeviceProgressbar;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeDeviceNameActivity extends ScanBaseActivity implements IChangeDeviceNameView {

    /**
     * Extra keys for the launching intent; BlockedDeviceActivity reads the same literal strings.
     */
    public static final String DEVICE_NAME_KEY = "name";
    public static final String DEVICE_MAC_KEY = "mac";

    private ChangeDeviceNamePresenter presenter;
    private ConnectDeviceProgressbar deviceProgressbar;
    private static final String TAG = "_TAG_" + ChangeDeviceNameActivity.class.getSimpleName();
    private TextInputLayout tilDeviceName;
    /**
     * Must be non-null once editing starts, because AfterTextChangeRule calls equals on it to keep
     * Save off while the name is unchanged.
     */
    private String originalDeviceName;
    private TextView txtSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_device_name);

        initErrorHandler(this);
        presenter = new ChangeDeviceNamePresenter(this, getApplicationContext());

        tilDeviceName = findViewById(R.id.til_device_name);

        // getCurrentDeviceName runs first so that originalDeviceName is set. The text and focus
        // are set before setupDeviceNameField adds the listeners, so no validation runs here. That
        // matters because the rule also uses txtSave, which is assigned only below.
        updateDeviceName(getCurrentDeviceName());
        setupDeviceNameField();
        txtSave = (TextView) findViewById(R.id.txt_save);
        // Save stays off until AfterTextChangeRule sees a valid, changed name.
        txtSave.setEnabled(false);

        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendSaveApi();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    private void sendSaveApi() {
        String errorMsg = getString(R.string.error_dialog_msg);
        // The format check is repeated here because the Enter key can call this method even while
        // Save is disabled. Length is checked again as well, so a name longer than 32 characters cannot
        // pass through the Enter key.
        if (isDeviceNameFormatValid(getDeviceName()) && isDeviceNameLengthValid(getDeviceName())) {
            // The MAC comes from the intent, not from the field.
            presenter.saveDeviceName(getCurrentDevice(), getDeviceName());
        }else{
            showDialog(getString(R.string.dialog_error_title), errorMsg);
        }
    }

    /**
     * Also records the original name as a side effect; onCreate calls this once.
     */
    private String getCurrentDeviceName() {
        originalDeviceName = getIntent().getStringExtra(DEVICE_NAME_KEY);
        return originalDeviceName;
    }

    /**
     * Also called by the presenter after a save; once the watcher is attached, setText here runs
     * AfterTextChangeRule again.
     */
    @Override
    public void updateDeviceName(String name) {
        EditText edtDeviceName = findViewById(R.id.edt_device_name);
        edtDeviceName.setText(name);
        edtDeviceName.setFocusable(true);
        edtDeviceName.setFocusableInTouchMode(true);
        edtDeviceName.requestFocus();
        tilDeviceName.setHelperText("Must be 1-32 characters");
        tilDeviceName.setHelperTextTextAppearance(R.style.TextInputHelper);
    }

    public void setupDeviceNameField() {
        EditText edtDeviceName = findViewById(R.id.edt_device_name);
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                AfterTextChangeRule(s, tilDeviceName, edtDeviceName);
            }
        };
        edtDeviceName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Re-setting the same text fires the watcher, so validation runs on every focus
                // change, before the branches below.
                edtDeviceName.setText(edtDeviceName.getText());
                if (hasFocus) {
                    // Keeps an error that is already shown, instead of overwriting it with helper
                    // text.
                    if (!tilDeviceName.isErrorEnabled()) {
                        tilDeviceName.setHelperText("Must be 1-32 characters");
                    }
                    AfterTextChangeRule(edtDeviceName.getText(), tilDeviceName, edtDeviceName);
                    tilDeviceName.setEndIconVisible(true);
                } else {
                    // Losing focus hides the helper text and the end icon.
                    tilDeviceName.setHelperText("");
                    tilDeviceName.setEndIconVisible(false);
                }
            }
        });

        edtDeviceName.addTextChangedListener(textWatcher);
        edtDeviceName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false lets the EditText handle the key as well. Both the down and up
                // events reach this listener, so only the up event calls sendSaveApi.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    sendSaveApi();
                }
                return false;
            }
        });
    }

    /**
     * Later checks override earlier ones. For " Room" (leading space, length 5) the space error is
     * set and Save turns grey. For "Room", when it differs from the original, the error clears and
     * Save turns on; for the original name itself, the error clears but Save stays off. A
     * 33-character name with valid spacing shows no error, but Save stays off.
     */
    private void AfterTextChangeRule(Editable s, TextInputLayout tilDeviceName, EditText edtDeviceName) {
        // Empty text also fails the pattern, so Save is disabled further down.
        if (s.length() == 0) {
            tilDeviceName.setHelperText("Must be 1-32 characters");
            tilDeviceName.setHelperTextTextAppearance(R.style.TextInputHelper);
        }

        // Length is checked first so that empty text shows helper text, not the space error.
        if (isDeviceNameLengthValid(s.toString()) && !isDeviceNameFormatValid(s.toString())) {
            tilDeviceName.setError("Cannot start or end with space");
        }

        if (isDeviceNameFormatValid(s.toString())) {
            tilDeviceName.setError("");
            tilDeviceName.setHelperText("Must be 1-32 characters");
            tilDeviceName.setHelperTextTextAppearance(R.style.TextInputHelper);
        }

        if (isDeviceNameFormatValid(s.toString()) && isDeviceNameLengthValid(s.toString()) && !originalDeviceName.equals(s.toString())) {
            txtSave.setEnabled(true);
            tilDeviceName.setError("");
            txtSave.setTextColor(ChangeDeviceNameActivity.this.getResources().getColor(R.color.dynalinkTextStyle));
        } else {
            txtSave.setEnabled(false);
            txtSave.setTextColor(ChangeDeviceNameActivity.this.getResources().getColor(R.color.Grey));

        }
    }

    @Override
    public void showMyProgress() {
        if (deviceProgressbar == null) {
            // Created once with a 1000 ms countdown, so it dismisses itself about a second after
            // each show.
            deviceProgressbar = new ConnectDeviceProgressbar(this, "", 1000);
        }
        // Skipped when the activity is finishing or the dialog is already up, which avoids a
        // second show and a second countdown.
        if (!this.isFinishing() && !deviceProgressbar.isShowing()) {
            deviceProgressbar.show();
        }
    }

    @Override
    public void hideMyProgress() {
        if (deviceProgressbar != null) {
            deviceProgressbar.dismiss();
        }
    }

    @Override
    public void showDialog(String title, String message) {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setMessage(message)
                .setTitle(title)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    @Override
    public void showErrorMessage(String message) {

        tilDeviceName.setError(message);
    }

    @Override
    public void showClearButton(boolean tag) {
    }

    /**
     * Read fresh from the field on every call, so it reflects the latest edit.
     */
    @Override
    public String getDeviceName() {
        EditText edtDeviceName = findViewById(R.id.edt_device_name);
        return edtDeviceName.getText().toString();
    }

    private String getCurrentDevice() {
        String device = getIntent().getStringExtra(DEVICE_MAC_KEY);
        return device;
    }

    /**
     * Needs one or more non-whitespace runs joined by whitespace: "Living Room" and "a  b" match,
     * while " a", "a " and "" do not. The pattern is compiled on every call.
     */
    private boolean isDeviceNameFormatValid(String name) {
        Pattern pattern;
        Matcher matcher;
        String DEVICE_NAME_PATTERN = "^[^\\s]+(\\s+[^\\s]+)*$";
        pattern = Pattern.compile(DEVICE_NAME_PATTERN);
        matcher = pattern.matcher(name);
        return matcher.matches();
    }

    private boolean isDeviceNameLengthValid(String name) {
        // Accepts 1 to 32 UTF-16 chars inclusive; a character outside the Basic Multilingual Plane
        // counts as two.
        return name.length() > 0 && name.length() < 33;
    }

    private void clearDeviceName() {
        EditText edtDeviceName = findViewById(R.id.edt_device_name);
        edtDeviceName.setText("");
    }
}

/*
 * Screen for viewing and editing the mobile APN settings (APN name, username, password and
 * authentication type), acting as the view half of a presenter pair. onCreate wires the field
 * listeners, builds one reusable error dialog and the toolbar, then creates ApnSettingPresenter.
 * onResume registers the presenter's data receiver and, unless isCounting is set, asks it to fetch
 * the current APN; the reply comes back through setApnData, which fills the fields and spinner.
 * Save hands control to the presenter, which reads the fields back through the getters. onPause
 * unregisters the receiver and onDestroy dismisses any dialog still on screen.
 */
package com.evderel.rt5010w.dl_wrx_36.apn;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.ConnectDeviceProgressbar;
import com.evderel.rt5010w.helper.BaseProgressBar;
import com.evderel.rt5010w.helper.ErrorMessageDecorator;
import com.evderel.rt5010w.helper.WifiSettingProgressBar;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

public class ApnSettingActivity extends AppCompatActivity implements IApnSettingView {
    private static final String TAG = "WifiSettingActivity";
    private ApnSettingPresenter mApnSettingPresenter;
    /**
     * While true, showDialog drops error messages and onResume skips the APN fetch; it starts
     * false.
     */
    private Boolean isCounting =false;
    /**
     * Progress dialogs are created on first use and then reused, and onDestroy dismisses whichever
     * are showing.
     */
    private Dialog applyProgressBar;
    private Dialog appliedSuccessProgressBar;
    private WifiSettingProgressBar countDownProgressBar;
    private Dialog baseProgressBar;
    /**
     * Built once in initializeErrorDialog with an empty title and message; showDialog passes it
     * with the real title and message to ErrorMessageDecorator.BaseMessage before each display.
     */
    private AlertDialog errorDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apnsetting);
        // Listeners look their views up by id, so this must follow setContentView.
        setupListener();
        initializeErrorDialog();
        initToolbar();
        // The presenter gets the application context rather than the activity for its API
        // singleton and string lookups. The click listeners registered above only reach this field
        // when tapped, so creating it after them works.
        mApnSettingPresenter = new ApnSettingPresenter(this, this.getApplicationContext());
    }

    /**
     * Must run before any showDialog call, because showDialog calls isShowing on this field
     * without a null check.
     */
    public void initializeErrorDialog() {
        errorDialog = new AlertDialog.Builder(this)
                .setTitle("")
                .setMessage("")
                .create();
    }

    /**
     * True only when the selected label equals "None" exactly; it needs the spinner to hold a
     * selection, since getSelectedItem is null otherwise.
     */
    private Boolean checkEncryptSpinnerisNull() {
        Spinner sprEncryption = findViewById(R.id.encryption_spinner);
        return sprEncryption.getSelectedItem().toString().equals("None");
    }

    /**
     * True for lengths 1 through 31: an empty field gives false, 31 characters give true, 32 give
     * false.
     */
    private Boolean checkApnlenInvalid(Editable s) {
        return 0 < s.length() && s.length() < 32;
    }

    private Boolean checkAPNhasValue(Editable s) {
        return s.length() > 0;
    }

    /**
     * True for lengths 8 through 63: 7 characters give false, 8 give true, 64 give false.
     */
    private Boolean checkPasswordlenInvalid(Editable s) {
        return 7 < s.length() && s.length() < 64;
    }

    /**
     * Serves as the non-empty test for both the username and the password field.
     */
    private Boolean checkPasswordhasValue(Editable s) {
        return s.length() > 0;
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // overridePendingTransition comes right after finish so the custom animation pair
                // applies to this closing transition.
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    public void setupListener() {
        addedtApnListener();
        addedtApnClearBtnListener();
        addedtUsernameListener();
        addedtUsernameClearBtnListener();
        addedtPasswordListener();
        addedtPasswordClearBtnListener();
        addsprEncryptionListener();
        addbtnSaveOnclickListener();
    }

    private void addbtnSaveOnclickListener() {
        Button btnSave = findViewById(R.id.btn_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is passed; the presenter pulls the current field values itself through
                // the view getters.
                mApnSettingPresenter.save();
            }
        });
    }

    private void addsprEncryptionListener() {
        Spinner sprEncryption = findViewById(R.id.encryption_spinner);
        sprEncryption.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            int selectedItem = -1;

            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                this.selectedItem = i;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    /**
     * Clearing through setApn fires the field's text watcher, which then hides this button because
     * the text is empty; the username and password clear buttons below work the same way.
     */
    private void addedtApnClearBtnListener() {
        ImageButton imbtnAPNclear = findViewById(R.id.ibtn_apn_clear);
        imbtnAPNclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setApn("");
            }
        });
    }

    private void addedtUsernameClearBtnListener() {
        ImageButton imbtnUsernameclear = findViewById(R.id.ibtn_clear_username);
        imbtnUsernameclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setUsername("");
            }
        });
    }


    private void addedtPasswordClearBtnListener() {
        ImageButton imbtnPasswordclear = findViewById(R.id.ibtn_clear_password);
        imbtnPasswordclear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPassword("");
            }
        });
    }

    private void setPasswordInputLayoutInVISIBLE(int visible) {
        TextInputLayout tilPassword = findViewById(R.id.til_password);
        tilPassword.setVisibility(visible);
    }

    @Override
    public void showDialog(String title, String message) {
        // The visible dialog is dismissed first so the same instance can be refilled. While
        // isCounting is true the new message is dropped and the old one stays closed.
        if (errorDialog.isShowing())
            errorDialog.dismiss();
        if (!this.isCounting) {
            ErrorMessageDecorator.BaseMessage(this, errorDialog, title, message);
            errorDialog.show();
        }
    }



    @Override
    public void showProgress() {
        // Created lazily and reused. The isFinishing check keeps it from being shown on a closing
        // activity, and the isShowing check keeps repeated calls from showing it twice.
        if (baseProgressBar == null) {
            baseProgressBar = new BaseProgressBar(this);
        }
        if (!isFinishing() && !baseProgressBar.isShowing())
            baseProgressBar.show();
    }

    @Override
    public void hideProgress() {
        // Does nothing if showProgress has never created the dialog.
        if (baseProgressBar != null) {
            baseProgressBar.dismiss();
        }
    }




    /**
     * The clear button is visible only while the field both has focus and holds text. The text
     * watcher covers typing and programmatic setText, and the focus listener covers focus entering
     * or leaving. Example: setApn("x") on an unfocused field leaves the button invisible, and
     * focusing the field then shows it.
     */
    private void addedtApnListener() {
        EditText edtAPN = findViewById(R.id.edt_apn);
        edtAPN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkAPNhasValue(s) && edtAPN.hasFocus()) {
                    setAPNClearButtonVISIBLE(View.VISIBLE);
                } else {
                    setAPNClearButtonVISIBLE(View.INVISIBLE);
                }
            }
        });
        edtAPN.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && checkAPNhasValue(edtAPN.getText())) {
                    setAPNClearButtonVISIBLE(View.VISIBLE);
                } else {
                    setAPNClearButtonVISIBLE(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Same focus-and-text rule as the APN field, using the shared non-empty check.
     */
    private void addedtUsernameListener() {
        EditText edtUsername = findViewById(R.id.edt_username);
        edtUsername.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkPasswordhasValue(s) && edtUsername.hasFocus()) {
                    setUsernameClearButtonVISIBLE(View.VISIBLE);
                } else {
                    setUsernameClearButtonVISIBLE(View.INVISIBLE);
                }
            }
        });
        edtUsername.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && checkPasswordhasValue(edtUsername.getText())) {
                    setUsernameClearButtonVISIBLE(View.VISIBLE);
                } else {
                    setUsernameClearButtonVISIBLE(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Same focus-and-text rule as the APN field, applied to the password field and its clear
     * button.
     */
    private void addedtPasswordListener() {
        EditText edtPassword = findViewById(R.id.edt_password);
        edtPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (checkPasswordhasValue(s) && edtPassword.hasFocus()) {
                    setPasswordClearButtonVISIBLE(View.VISIBLE);
                } else {
                    setPasswordClearButtonVISIBLE(View.INVISIBLE);
                }
            }
        });
        edtPassword.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus && checkPasswordhasValue(edtPassword.getText())) {
                    setPasswordClearButtonVISIBLE(View.VISIBLE);
                } else {
                    setPasswordClearButtonVISIBLE(View.INVISIBLE);
                }
            }
        });
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // The presenter's runUiThread routes every receiver callback through here onto the UI
        // thread.
        runOnUiThread(runnable);
    }

    @Override
    public void goToActivity(Class<?> c, boolean finish, boolean newTask) {
        Intent intent = new Intent(this, c);
        // NEW_TASK together with CLEAR_TASK starts the target as the root of a fresh task and
        // removes this screen and any others in that task from the back stack.
        if (newTask)
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        if (finish)
            finish();
    }

    @Override
    public String getApn() {
        // Returns the text exactly as typed, with no trimming or validation; the username and
        // password getters below do the same.
        return ((EditText) this.findViewById(R.id.edt_apn)).getText().toString();
    }

    @Override
    public void setApn(String apn) {

        ((EditText) this.findViewById(R.id.edt_apn)).setText(apn);
    }

    @Override
    public String getUsername() {
        return ((EditText) this.findViewById(R.id.edt_username)).getText().toString();
    }

    @Override
    public void setUsername(String username) {
        ((EditText) this.findViewById(R.id.edt_username)).setText(username);
    }

    @Override
    public String getPassword() {
        return ((EditText) this.findViewById(R.id.edt_password)).getText().toString();
    }

    @Override
    public void setPassword(String password) {
        ((EditText) this.findViewById(R.id.edt_password)).setText(password);
    }

    @Override
    public String getAuthtype() {
        // Returns the selected label, not its position, and needs the spinner to hold an adapter
        // with a selection, which initSpinner provides.
        return ((Spinner) this.findViewById(R.id.encryption_spinner)).getSelectedItem().toString();
    }

    /**
     * Takes a position; initSpinner passes the result of ArrayAdapter.getPosition, which is -1
     * when the current type is not in the list.
     */
    @Override
    public void setAuthtype(int position) {
        ((Spinner) this.findViewById(R.id.encryption_spinner)).setSelection(position);
    }

    private void setAPNClearButtonVISIBLE(int visible) {
        ImageButton imbtnAPNclear = findViewById(R.id.ibtn_apn_clear);
        imbtnAPNclear.setVisibility(visible);
    }

    private void setUsernameClearButtonVISIBLE(int visible) {
        ImageButton imbtnUsernameclear = findViewById(R.id.ibtn_clear_username);
        imbtnUsernameclear.setVisibility(visible);
    }

    private void setPasswordClearButtonVISIBLE(int visible) {
        ImageButton imbtnPasswordclear = findViewById(R.id.ibtn_clear_password);
        imbtnPasswordclear.setVisibility(visible);
    }

    @Override
    public void showApplyProgressBar() {
        if (applyProgressBar == null) {
            // Shown by the presenter's save before the request is sent, and hidden when the save
            // reply or any failure arrives.
            applyProgressBar = new BaseProgressBar(this, getString(R.string.progressbar_message_applysetting));
        }
        if (!isFinishing() && !applyProgressBar.isShowing())
            applyProgressBar.show();
    }

    @Override
    public void hideApplyProgressBar() {
        if(applyProgressBar != null) {
            applyProgressBar.dismiss();
        }
    }

    @Override
    public void showAppliedSuccessfully() {
        if (appliedSuccessProgressBar == null) {
            // Created once with an empty message and shown when the presenter reports a successful
            // save.
            appliedSuccessProgressBar = new ConnectDeviceProgressbar(this, "", 1000);
        }
        if (!isFinishing() && !appliedSuccessProgressBar.isShowing())
            appliedSuccessProgressBar.show();
    }

    @Override
    protected void onDestroy() {
        // Each dialog is dismissed before the window goes away; dismissIfShowing skips those that
        // were never created.
        dismissIfShowing(baseProgressBar);
        dismissIfShowing(applyProgressBar);
        dismissIfShowing(appliedSuccessProgressBar);
        dismissIfShowing(errorDialog);
        super.onDestroy();
    }

    private void dismissIfShowing(Dialog dialog) {
        if (dialog != null && dialog.isShowing())
            dialog.dismiss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registration here pairs with the unregister in onPause.
        mApnSettingPresenter.registerDataReceiver();
        if (!isCounting) {
            // The fetch runs on every resume, so coming back to this screen reloads the fields,
            // and the reply overwrites any unsaved edits.
            mApnSettingPresenter.getAPN();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        mApnSettingPresenter.unregisterDataReceiver();
    }

    @Override
    public void setApnData(String APN_Name, String UserName, String Password, String current_type, ArrayList<String> securityTypes) {
        // The spinner is filled first so that setAuthtype selects the current type against the new
        // adapter. The three text fields are set afterwards, and each setText fires its field's
        // text watcher.
        initSpinner(securityTypes, current_type);
        setApn(APN_Name);
        setUsername(UserName);
        setPassword(Password);
    }

    public void initSpinner(ArrayList<String> SecurityList, String selectingSecurity) {
        Spinner sp = findViewById(R.id.encryption_spinner);
        ArrayAdapter spinnerAdapter = new ArrayAdapter<>(this, R.layout.encryption_textview_spinner, SecurityList);
        spinnerAdapter.setDropDownViewResource(R.layout.encryption_spinner_dropdown);
        sp.setAdapter(spinnerAdapter);
        // getPosition matches by equals: with the list ["X","Y","Z"] and current type "Y" the
        // position is 1, and a type missing from the list gives -1.
        int mposition = spinnerAdapter.getPosition(selectingSecurity);
        setAuthtype(mposition);
    }

}

/*
 * Lets the user rename a parental-control profile: the launching intent supplies the profile index
 * and current name, each edit of the name field is checked, and Save is enabled only for a valid
 * name that differs from the starting one. Save, or Enter while Save is enabled, sends the index
 * and the field text to ChangeNameViewModel.changeProfileName. The activity observes the view
 * model's state and progress LiveData, closing on "save success" and showing or hiding a progress
 * dialog. Validation compares the text against orgin_name, so an unchanged name keeps Save
 * disabled.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.changename;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.ConnectDeviceProgressbar;
import com.evderel.rt5010w.helper.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeNameActivity extends BaseActivity {
    private ChangeNameViewModel viewModel;
    private Button btn_save;
    private ConnectDeviceProgressbar deviceProgressbar;
    /**
     * Name received in the intent; while the field still equals it, Save stays disabled.
     */
    private String orgin_name;
    private String name;
    private boolean first_time;
    /**
     * Position of the profile in the device's profile list, passed unchanged to changeProfileName;
     * it is 0 when the intent has no "index" extra.
     */
    private int index = 0;
    private Boolean has_error =false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_profile_name);
        setToolBarTitle(this, "Name");
        index = getIntent().getIntExtra("index", 0);
        btn_save = (Button) findViewById(R.id.btn_save);
        // The watcher is attached before the initial text is set, so setName runs validation once.
        // orgin_name is assigned first, which makes that check see an unchanged name and leave
        // Save disabled.
        setupDeviceNameField();
        if(getIntent().getStringExtra("name") != null){
            orgin_name = getIntent().getStringExtra("name");
            setName(orgin_name);
        }
        TextInputEditText deviceNameTextInputEditText = findViewById(R.id.edt_device_name);
        // requestFocus returns true only when the field actually took focus; in that case the
        // keyboard is forced visible and the cursor is placed after the existing name.
        if(deviceNameTextInputEditText.requestFocus()){
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
            if(orgin_name.length()>0){
                deviceNameTextInputEditText.setSelection(orgin_name.length());
            }

        }
        viewModel = new ViewModelProvider(this).get(ChangeNameViewModel.class);
        // Starts disabled; AfterTextChangeRule re-enables it once an edit yields a valid, changed
        // name.
        btn_save.setEnabled(false);
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field at click time, so the text sent is whatever is on screen when
                // Save is pressed.
                viewModel.changeProfileName(index,getDeviceName());

            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        // set back button
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });




        viewModel.getState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                // Only "save success" closes the screen; "fail" and any other state leave it open
                // with the typed text kept.
                switch (s){
                    case "save success":
                        ChangeNameActivity.this.finish();
                        break;

                    default:
                        break;
                }
            }
        });

        viewModel.getProgressBarState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean show) {
                if(show) {
                    ChangeNameActivity.this.showMyProgress();
                }else{
                    ChangeNameActivity.this.hideMyProgress();
                }
            }
        });

        deviceNameTextInputEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                // Enter is acted on only at key down and is always consumed there, even when Save
                // is disabled. Posting callOnClick runs the save after the key event has finished
                // dispatching.
                if(keyEvent.getAction() == KeyEvent.ACTION_DOWN){
                    if(i == KeyEvent.KEYCODE_ENTER){
                        if(btn_save.isEnabled()) {
                            btn_save.post(new Runnable() {
                                @Override
                                public void run() {
                                    btn_save.callOnClick();
                                }
                            });
                        }
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private void setName(String name){
        EditText edt = findViewById(R.id.edt_device_name);
        edt.setText(name);
    }

    public void setupDeviceNameField() {
        final EditText edtDeviceName = findViewById(R.id.edt_device_name);
        final TextInputLayout tilDeviceName = findViewById(R.id.til_device_name);
        TextWatcher deviceNameTextWatcher = new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                AfterTextChangeRule(editable,tilDeviceName,edtDeviceName);
            }
        };

        edtDeviceName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Assigning the field its own text fires the TextWatcher again, so validation
                // reruns on every focus change.
                edtDeviceName.setText(edtDeviceName.getText());
                // On focus gain the hint is shown unless an error is displayed, the rules are
                // re-run and the end icon appears; on focus loss the hint and icon are cleared.
                if (b) {
                    if(!tilDeviceName.isErrorEnabled()){
                        tilDeviceName.setHelperText("Must be 1-32 characters");
                    }
                    AfterTextChangeRule(edtDeviceName.getText(),tilDeviceName,edtDeviceName);
                    tilDeviceName.setEndIconVisible(true);


                } else {
                    tilDeviceName.setHelperText("");
                    tilDeviceName.setEndIconVisible(false);
                }
            }
        });

        edtDeviceName.addTextChangedListener(deviceNameTextWatcher);
    }



    /**
     * Sets the error text and Save state from the current text. Example: " ab" has valid length
     * but a leading space, so it shows "Cannot start or end with space" and disables Save. "a\"b"
     * shows the quote error. The space check is applied first, so " a\"" shows only the space
     * error.
     */
    private void AfterTextChangeRule(Editable editable,TextInputLayout tilDeviceName,EditText edtDeviceName){
        if(isDeviceNameLengthValid(editable.toString())){
            if(!isDeviceNameFormatValid(editable.toString())){
                tilDeviceName.setError("Cannot start or end with space");
            }else{
                if(isDeviceNamehas_quate(editable.toString())){
                    tilDeviceName.setError("Cannot contain any of the following characters: \"");
                }
            }
        }
        // Clears the error whenever there is no edge space and no quote, even if the length is out
        // of range. An empty or 33-character name therefore shows no error, but Save is still
        // disabled by the check below.
        if(isDeviceNameFormatValid(editable.toString())){
            if(!isDeviceNamehas_quate(editable.toString())){
                tilDeviceName.setError(null);
                tilDeviceName.setHelperText("Must be 1-32 characters");
            }
        }

        // All four conditions must hold: length 1–32, no edge space, different from orgin_name and
        // no double quote.
        if(isDeviceNameLengthValid(editable.toString()) && isDeviceNameFormatValid(editable.toString()) && (!orgin_name.equals(editable.toString())) && (!isDeviceNamehas_quate(editable.toString()))){
            btn_save.setEnabled(true);
            btn_save.setTextColor(getResources().getColor(R.color.dynalinkTextStyle));
        }
        else{
            btn_save.setEnabled(false);
            btn_save.setTextColor(getResources().getColor(R.color.Grey));
        }
    }

    /**
     * The dialog is created on first use and reused afterwards. Showing is skipped while the
     * activity is finishing, and also when the dialog is already visible.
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
        if (deviceProgressbar != null) {
            deviceProgressbar.dismiss();
        }
    }

    public void showDialog(String tittle, String Message) {
        new AlertDialog.Builder(this)
                .setMessage(Message)
                .setTitle(tittle)
                .setPositiveButton("OK", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Puts the message in the helper line of the name field, not in its error slot.
     */
    public void showErrorMessage(String messageStr) {
        TextInputLayout tilPwd = findViewById(R.id.til_device_name);
        tilPwd.setHelperText(messageStr);
    }

    public String getDeviceName() {
        return ((EditText)findViewById(R.id.edt_device_name)).getText().toString();
    }

    /**
     * INVISIBLE keeps the button's layout space, so the field does not shift when it is hidden.
     */
    public void showClearButton(boolean flag) {
        ImageButton imgButton = findViewById(R.id.ibtn_devicename_clear);
        if (flag)
            imgButton.setVisibility(View.VISIBLE);
        else
            imgButton.setVisibility(View.INVISIBLE);
    }

    private boolean isDeviceNameFormatValid(String deviceName_str){
        return (!deviceName_str.startsWith(" ") && !deviceName_str.endsWith(" "));
    }

    private boolean isDeviceNamehas_quate(String deviceName_str){
        return deviceName_str.contains("\"");
    }

    /**
     * Accepts 1 to 32 characters inclusive, matching the "Must be 1-32 characters" hint.
     */
    private boolean isDeviceNameLengthValid(String deviceName_str) {
        return (deviceName_str.length() > 0 && deviceName_str.length() < 33) ;
    }

    /**
     * Setting "" fires the watcher, which disables Save because of the length rule.
     */
    private void clearDeviceName() {
        EditText edtDeviceName = findViewById(R.id.edt_device_name);
        edtDeviceName.setText("");
    }
}

/*
 * Collects a name for a new parental-control profile, checks it as the user types, and passes it
 * on to the device-selection screen. onCreate sets up the toolbar and fills the field. The field
 * is either cleared or filled from shared preferences, and then the listeners are attached. The
 * text watcher sets the error text and the button state, and it keeps the last valid text in
 * profileName. Going forward saves that name and sends it as an extra. Going back opens the
 * profile list, and both paths finish this activity.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;
import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices.SelectDevicesActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AddNewProfileActivity extends AppCompatActivity {

    private String TAG = "_TAG_" + AddNewProfileActivity.class.getSimpleName();

    private TextInputLayout tilProfileName;
    private EditText edtProfileName;
    /**
     * Holds the last text that passed every check in the watcher. It stays null if the field
     * starts empty and nothing valid has been typed. It keeps its old value while the text is
     * invalid.
     */
    private String profileName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_new_profile);

        initToolbar();

        edtProfileName = findViewById(R.id.edt_profile_name);
        tilProfileName = findViewById(R.id.til_device_name);

        // This runs before setBtnWatcher attaches the watcher, so any text set here is not
        // validated and the button is not re-evaluated until the user edits the field or its focus
        // changes.
        checkIfHasProfileName();

        setBtnWatcher();
    }

    /**
     * A "page" extra of "list" means the list screen opened this one, so the field starts empty.
     * Any other value leaves the field as it is. With no extra, the name stored by
     * saveTempProfileName is restored, or "" if none was stored.
     */
    private void checkIfHasProfileName() {
        if (getIntent().getStringExtra("page") != null) {
            if (getIntent().getStringExtra("page").equals("list")) {
                edtProfileName.setText("");
            }
        } else {
            if (getSharedPreferences("profile_name", MODE_PRIVATE) != null) {
                profileName = getSharedPreferences("profile_name", MODE_PRIVATE).getString("NAME", "");
                edtProfileName.setText(profileName);
            }
        }
    }

    private void saveTempProfileName() {

        getSharedPreferences("profile_name", MODE_PRIVATE).edit().putString("NAME", profileName).apply();
    }

    private void setBtnWatcher() {
        Button btn = findViewById(R.id.btn);

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                AfterTextChangeRule(editable, tilProfileName);

                // The button is enabled only when the text has no double quote, has no leading or
                // trailing whitespace, and is 1 to 32 characters long. For example, "Kids" enables
                // it and "Kids " disables it.
                if (editable.toString().contains("\"")
                        || !isSsidFormatValid(editable.toString())
                        || editable.toString().contains("\"")
                        || !isProfileNameValid(editable.toString())) {
                    btn.setEnabled(false);

                } else {
                    tilProfileName.setError("");
                    btn.setEnabled(true);
                    // Only valid text is stored here, so an invalid edit in progress is not what
                    // goToSelectDevices sends.
                    profileName = edtProfileName.getText().toString();
                }
            }
        };

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (btn.isEnabled()) {
                    goToSelectDevices();
                } else
                    Log.i(TAG, "btn onClick: disable");
            }
        });

        // Returning false lets the EditText still handle every key. Enter moves on only while the
        // button is enabled.
        edtProfileName.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int i, KeyEvent keyEvent) {
                if (btn.isEnabled()) {
                    if (i == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
                        goToSelectDevices();
                    } else {
                        Log.i(TAG, "edtProfileName onClick: disable");
                    }
                }

                return false;
            }
        });

        edtProfileName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Setting the same text again fires the text watcher, so validation, the button
                // state and profileName are refreshed on every focus change.
                edtProfileName.setText(edtProfileName.getText());
                if (b) {
                    if (!tilProfileName.isErrorEnabled())
                        tilProfileName.setHelperText("Must be 1-32 characters");

                    AfterTextChangeRule(edtProfileName.getText(), tilProfileName);
                    tilProfileName.setEndIconVisible(true);
                } else {
                    tilProfileName.setHelperText("");
                    tilProfileName.setEndIconVisible(false);
                }

            }
        });

        edtProfileName.addTextChangedListener(watcher);
    }

    private void goToSelectDevices() {
        // The name is saved first so that a later visit without the "page" extra restores it in
        // checkIfHasProfileName.
        saveTempProfileName();
        Intent intent = new Intent(AddNewProfileActivity.this, SelectDevicesActivity.class);
        intent.putExtra("profile_name", profileName);
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        finish();
    }
    /**
     * Shows one message, checked in this order: empty text gets the length hint, then the
     * whitespace rule applies, then the quote rule. For example, " a\"" reports only the space
     * error. Text over 32 characters falls through to the hint, while the watcher still disables
     * the button for it.
     */
    private void AfterTextChangeRule(Editable editable, TextInputLayout textInputLayout) {
        if (editable.length() == 0) {
            textInputLayout.setHelperText("Must be 1-32 characters");
        }else if (editable.length() != 0 && !isSsidFormatValid(editable.toString())) {
            textInputLayout.setError("Cannot start or end with space");
        }else if (editable.length() != 0 && !isProfileFormatValid(editable.toString())) {
            textInputLayout.setError("Cannot contain the following characters: \" ");
        }else {
            textInputLayout.setHelperText("Must be 1-32 characters");
        }
    }
    private boolean isProfileFormatValid(String profileName) {
        Log.i(TAG, "isProfileFormatValid: " + profileName.contains("\""));
        if (profileName.contains("\"")) {

            return false;
        }
        return true;
    }

    private boolean isSsidFormatValid(String ssidText) {
        // The pattern matches runs of non-whitespace separated by whitespace. "my kids" passes,
        // while "", " kids" and "kids " all fail.
        Pattern ssidPattern = Pattern.compile("^[^\\s]+(\\s+[^\\s]+)*$");
        Matcher ssidMatcher = ssidPattern.matcher(ssidText);

        if (!ssidMatcher.matches()) {

            return false;
        }

        return true;
    }
    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gotoNextPage();
            }
        });
    }
    private boolean isProfileNameValid(String text) {

        // Accepts lengths from 1 through 32: 32 characters pass and 33 fail.
        return (text.length() > 0 && text.length() < 33);
    }
    /**
     * Used by both the toolbar navigation icon and the back key. It opens
     * ParentalControlListActivity with the backward animation pair and finishes this screen.
     */
    private void gotoNextPage() {
        Intent intent = new Intent(this, ParentalControlListActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
        finish();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            gotoNextPage();
        }
        return super.onKeyDown (keyCode, event);
    }
}

/*
 * Screen for renaming a router, pre-filled with the current name from the launching intent. A text
 * watcher re-checks each edit and enables Save only when the text is 1–32 characters long, has no
 * leading or trailing whitespace, and differs from the original name. Save passes the text to
 * ChangeRouterNamePresenter. The presenter then calls back through IChangeRouterNameView to toggle
 * the progress dialog, rewrite the field or report errors. The field is filled before the watcher
 * is attached, so the initial text does not trigger validation.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo.changeName;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.ConnectDeviceProgressbar;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.google.android.material.textfield.TextInputLayout;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ChangeRouterNameActivity extends ScanBaseActivity implements IChangeRouterNameView {
    public static final String ROUTER_MAC_KEY = "mac";
    public static final String ROUTER_NAME_KEY = "name";

    private EditText edtRouterName;
    private TextView txtSave;
    private ImageButton ibtnRouterNameClear;
    private ChangeRouterNamePresenter presenter;
    private ConnectDeviceProgressbar deviceProgressbar;

    private String originalRouterName;
    private boolean isMock = false;
    private static final String TAG = "_TAG_" + ChangeRouterNameActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_router_name2);

        initErrorHandler(this);
        initToolbar();
        // The presenter keeps this activity as its view, so callbacks from the request land back
        // here.
        presenter = new ChangeRouterNamePresenter(this, this.getApplicationContext());
        ibtnRouterNameClear = this.findViewById(R.id.ibtn_router_clear);
        edtRouterName = this.findViewById(R.id.edt_router_name);
        // This sets originalRouterName as a side effect. It must run before setupRouterNameField,
        // because the watcher compares every edit against originalRouterName and calls equals on
        // it.
        updateRouterName(getCurrentRouterName());
        setupRouterNameField();
        txtSave = findViewById(R.id.txt_save);
        // Save starts disabled because the watcher has not run for the pre-filled text.
        txtSave.setEnabled(false);
        txtSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String errorMsg = getString(R.string.error_dialog_msg);
                // Format is checked again at click time, and an invalid name shows an error dialog
                // instead of reaching the presenter.
                if (!isRouterNameFormatValid(getRouterName())) {
                    showDialog(getString(R.string.dialog_error_title_router), errorMsg);
                    return;
                }
                presenter.setRouterName(getRouterName());

                Log.i(TAG, "SaveOnClick: "+getRouterName());
            }
        });
        this.findViewById(R.id.ibtn_router_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearRouterName();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = this.findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The exit animation is applied right after finish so the screen leaves with the
                // custom transition.
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    private void clearRouterName() {
        edtRouterName.setText("");
    }

    private String getCurrentRouterMac() {
        return this.getIntent().getStringExtra(ROUTER_MAC_KEY);
    }

    private void setupRouterNameField() {
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button tracks focus on each edit, so typing into an unfocused field
                // keeps it hidden.
                if (edtRouterName.hasFocus()) {
                    showClearBtn(true);
                } else {
                    showClearBtn(false);
                }

                TextInputLayout txt_edit_block = findViewById(R.id.til_router_name);
                // Empty text skips this branch because the length check below reports it. For
                // example, " abc" fails the format check and shows the space error.
                if (s.length() > 0 && !isRouterNameFormatValid(s.toString())) {
                    //無效字元處理
                    txt_edit_block.setError("Cannot start or end with space");
                    txtSave.setEnabled(false);
                    txtSave.setTextColor(getResources().getColor(R.color.Grey));

                } else {
                    txt_edit_block.setError("");

                }

                // This runs after the format check, so when both fail, the length message replaces
                // the format message.
                if (!isRouterNameLengthValid(s.toString())) {
                    //空字元&字元數>32處理
                    txt_edit_block.setError("Must be 1-32 characters");
                    txtSave.setEnabled(false);
                    txtSave.setTextColor(getResources().getColor(R.color.Grey));

                }

                // This final decision overrides the flags set above. With original "Home", typing
                // "Home" again keeps Save grey, while "Home 2" enables it.
                if (isRouterNameFormatValid(s.toString()) && isRouterNameLengthValid(s.toString()) && !originalRouterName.equals(s.toString())) {
                    txtSave.setEnabled(true);
                    txt_edit_block.setError("");
                    txtSave.setTextColor(getResources().getColor(R.color.dynalinkTextStyle));
                } else {
                    txtSave.setEnabled(false);
                    txtSave.setTextColor(getResources().getColor(R.color.Grey));
                }
            }
        };
        edtRouterName.addTextChangedListener(watcher);
        edtRouterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    ibtnRouterNameClear.setVisibility(View.VISIBLE);
                } else {
                    // Losing focus uses GONE, which also frees the button's layout space, unlike
                    // the INVISIBLE used in showClearBtn.
                    ibtnRouterNameClear.setVisibility(View.GONE);
                }
            }
        });
    }

    // Non-empty, no leading or trailing whitespace
    private boolean isRouterNameFormatValid(String ipAddress) {
        // Matches runs of non-whitespace separated by whitespace. "a b" matches, while " a", "a "
        // and "" do not.
        String ipPattern = "^[^\\s]+(\\s+[^\\s]+)*$";
        Pattern ipPat = Pattern.compile(ipPattern);
        Matcher match = ipPat.matcher(ipAddress);
        return match.matches();
    }

    private boolean isRouterNameLengthValid(String routerName) {
        // Accepts 1 to 32 chars inclusive, counted in UTF-16 units. A 33-character name fails.
        return routerName.length() > 0 && routerName.length() < 33;
    }

    /**
     * Stores the name it returns in originalRouterName, which becomes the baseline for detecting
     * changes.
     */
    private String getCurrentRouterName() {
        if (isMock) {
            originalRouterName = "Alex's Router";
            return originalRouterName;
        }
        originalRouterName = this.getIntent().getStringExtra(ROUTER_NAME_KEY);
        return originalRouterName;
    }

    @Override
    public void updateRouterName(String routerName) {
        edtRouterName.setText(routerName);
    }

    @Override
    public void showClearBtn(boolean showBtn) {
        if (showBtn) {
            ibtnRouterNameClear.setVisibility(View.VISIBLE);
        } else {
            ibtnRouterNameClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showDialog(String title, String errmsg) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setMessage(errmsg);
        alertDialog.setTitle(title);
        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        alertDialog.show();
    }

    @Override
    public String getRouterName() {
        return edtRouterName.getText().toString();
    }


    @Override
    public void showMyProgress() {
        if (deviceProgressbar == null) {
            // The dialog is created once on first use and reused by later calls.
            deviceProgressbar = new ConnectDeviceProgressbar(this, "", 1000);
        }
        // Skipping show while finishing avoids attaching a dialog to a window that is going away,
        // and the isShowing check prevents stacking.
        if (!isFinishing() && !deviceProgressbar.isShowing()) {
            deviceProgressbar.show();
        }
    }

    @Override
    public void hideMyProgress() {
        // The null check covers hide being called before any show.
        if (deviceProgressbar != null) {
            deviceProgressbar.dismiss();
        }
    }

    @Override
    public void showErrorMessage(String errMessage) {

    }
}

/*
 * Screen for editing a router's display name, prefilled from the launching Intent's "name" extra.
 * Typing re-checks the length rule and shows or clears an inline error, and focus shows or hides
 * the clear button. Save either shows an error dialog or hands the Intent's "mac" extra and the
 * typed name to ChangeRouterNamePresenter, which calls back into this class through
 * IChangeRouterNameView. The toolbar's back arrow closes the screen with a custom transition.
 */
package com.evderel.rt5010w.dl_wrx_36.router.changeName;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.ConnectDeviceProgressbar;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeRouterNameActivity extends AppCompatActivity
        implements IChangeRouterNameView {
    /**
     * Intent extra keys the caller sets; getStringExtra returns null for a missing extra.
     */
    public static final String ROUTER_NAME_KEY = "name";
    public static final String ROUTER_MAC_KEY  = "mac";

    private ImageButton ibtnRouterNameClear;
    private ConnectDeviceProgressbar progressbar;

    private ChangeRouterNamePresenter presenter;
    private EditText edtRouterName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_router_name);

        // The presenter gets the application context for its preferences write, and this activity
        // as its view.
        presenter = new ChangeRouterNamePresenter(ChangeRouterNameActivity.this, getApplicationContext());
        ibtnRouterNameClear = (ImageButton) findViewById(R.id.ibtn_router_clear);
        edtRouterName = (EditText) findViewById(R.id.edt_router_name);

        // Runs before setupRouterNameField attaches the TextWatcher, so the prefilled name
        // triggers no validation or clear-button update.
        updateRouterName(getCurrentRouterName());
        setupRouterNameField();

        findViewById(R.id.txt_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String error = getString(R.string.error_dialog_msg);
                // Checked again on save because the inline error only warns and does not block the
                // save button.
                if (!isRouterNameFormatValid(getRouterName())) {
                    showDialog(getString(R.string.dialog_error_title_router), error);
                } else {
                    presenter.saveRouterName(getCurrentRouterMac
                            (), getRouterName());
                }
            }
        });

        final Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });

        findViewById(R.id.ibtn_router_clear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearRouterName();
            }
        });
    }

    private void clearRouterName() {
        edtRouterName.setText("");
    }

    private String getCurrentRouterMac() {
        Intent intent = getIntent();
        String mac = intent.getStringExtra(ROUTER_MAC_KEY);
        return mac;
    }

    private void setupRouterNameField() {
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Runs on every edit, including programmatic ones such as clearing, so the button
                // tracks focus at each change.
                if (edtRouterName.hasFocus()) {
                    showClearBtn(true);
                } else {
                    showClearBtn(false);
                }

                String error = getString(R.string.error_msg);
                if (!isRouterNameFormatValid(editable.toString()))// not allow empty characters
                {
                    showErrorMessage(error);
                } else {
                    // An empty message removes the error shown under the field.
                    showErrorMessage("");
                }
            }
        };

        edtRouterName.addTextChangedListener(textWatcher);
        edtRouterName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Losing focus uses GONE, while showClearBtn(false) uses INVISIBLE, so the two
                // paths differ in whether the button keeps its layout space.
                if (b) {
                    ibtnRouterNameClear.setVisibility(View.VISIBLE);
                } else {
                    ibtnRouterNameClear.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Accepts lengths 1 to 31: "" and a 32-character name both fail, while a 31-character name
     * passes. Only the length is checked, so a name made of spaces is valid, and a null argument
     * throws.
     */
    private boolean isRouterNameFormatValid(String routerName) {
        boolean valid = true;
        if ((routerName.length() <= 0) || (routerName.length() >= 32)) {
            valid = false;
        }
        return valid;
    }

    private String getCurrentRouterName() {
        Intent intent = getIntent();
        String name = intent.getStringExtra(ROUTER_NAME_KEY);
        return name;
    }

    @Override
    public void updateRouterName(String routerName) {
        edtRouterName.setText(routerName);
    }

    @Override
    public void showClearBtn(boolean show) {
        if (show) {
            ibtnRouterNameClear.setVisibility(View.VISIBLE);
        } else {
            ibtnRouterNameClear.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void showErrorMessage(String error) {
        TextInputLayout textInputLayout = findViewById(R.id.til_router_name);
        textInputLayout.setError(error);
    }

    @Override
    public void showProgress() {
        // Created once and reused. isFinishing keeps it from showing on a closing activity, and
        // isShowing prevents a second show.
        if (progressbar == null)
            progressbar = new ConnectDeviceProgressbar(this, "", 1000);
        if (!isFinishing() && !progressbar.isShowing())
            progressbar.show();
    }

    @Override
    public void hideProgress() {
        if (progressbar != null)
            progressbar.dismiss();
    }

    @Override
    public void showDialog(String title, String msg) {
        new AlertDialog.Builder(ChangeRouterNameActivity.this).setMessage(msg).setTitle(title).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public String getRouterName() {
        String name = edtRouterName.getText().toString();
        return name;
    }
}

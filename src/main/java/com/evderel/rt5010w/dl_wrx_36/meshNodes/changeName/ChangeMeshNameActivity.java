/*
 * Lets the user rename one mesh node, whose MAC address and current name arrive as intent extras
 * under MAC_KEY and MESH_NAME_KEY. The name field is checked live as the user types, showing an
 * inline error outside 1 to 31 characters, and checked again when Save is tapped. Only a valid
 * name is handed to the presenter with the MAC; the presenter stores it and writes it back into
 * the field through updateMeshName. Progress, dialogs and the clear button are view operations the
 * presenter can also drive through the view interface.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes.changeName;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.ConnectDeviceProgressbar;
import com.google.android.material.textfield.TextInputLayout;

public class ChangeMeshNameActivity extends AppCompatActivity implements IChangeMeshNameView {

    private ChangeMeshNamePresenter presenter;
    private ConnectDeviceProgressbar progressbar;
    public static final String MAC_KEY = "mac";
    public static final String MESH_NAME_KEY = "name";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_mesh_name);
        presenter = new ChangeMeshNamePresenter(this, getApplicationContext());
        // The saved name is placed in the field before setupMeshNameField adds the text watcher,
        // so filling it in does not trigger the validation message or clear-button logic.
        updateMeshName(getCurrentMeshName());
        setupMeshNameField();

        TextView btnSave = findViewById(R.id.txt_save);
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String message = getString(R.string.error_dialog_msg);

                // Save rechecks the length because the inline error does not disable the button;
                // an invalid name gets a dialog and nothing is saved.
                if (!isMeshNameFormatValid(getMeshName())) {
                    showDialog(getString(R.string.dialog_error_title_mesh), message);
                } else {
                    presenter.saveMeshName(getCurrentMac(), getMeshName());
                }
            }
        });

        ImageButton btnClear = findViewById(R.id.ibtn_meshname_clear);
        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearMeshName();
            }
        });

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The transition is overridden right after finish so the custom animations apply
                // to this exit.
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    @Override
    public void goToActivity(Class<?> activity, boolean shouldShowDelay, boolean shouldClearStackNodes) {

    }

    @Override
    public void showProgress() {
        // The progress dialog is created once and reused; the isFinishing check keeps it from
        // being shown on a closing activity, and the isShowing check avoids showing it twice.
        if (progressbar == null) {
            progressbar = new ConnectDeviceProgressbar(this, "", 1000);
        }
        if (!this.isFinishing() && !progressbar.isShowing()) {
            progressbar.show();
        }
    }

    @Override
    public void hideProgress() {
        if (progressbar != null) {
            progressbar.dismiss();
        }
    }

    @Override
    public void showDialog(String title, String message) {
        new AlertDialog.Builder(this).setMessage(message).setTitle(title).setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        }).show();
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        TextInputLayout textInputLayout = findViewById(R.id.til_mesh_name);
        textInputLayout.setError(errorMessage);
    }

    @Override
    public String getMeshName() {
        EditText editText = findViewById(R.id.edt_mesh_name);
        return editText.getText().toString();
    }

    @Override
    public void updateMeshName(String newMeshName) {
        EditText editText = findViewById(R.id.edt_mesh_name);
        editText.setText(newMeshName);
    }

    @Override
    public void showAccessErrorDialog() {

    }

    @Override
    public void runOnMainThread(Runnable runnable) {

    }

    @Override
    public void showClearButton(boolean status) {
        ImageButton imageButton = findViewById(R.id.ibtn_meshname_clear);
        // INVISIBLE keeps the button's space in the layout, unlike the GONE used when the field
        // loses focus.
        if (status) {
            imageButton.setVisibility(View.VISIBLE);
        } else {
            imageButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setupMeshNameField() {
        EditText editText = findViewById(R.id.edt_mesh_name);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The clear button follows focus on each edit, so text set while the field is
                // unfocused leaves the button hidden.
                if (editText.hasFocus()) {
                    showClearButton(true);
                } else {
                    showClearButton(false);
                }

                // Runs on every change, including clearMeshName, so emptying the field shows the
                // length error at once; passing an empty string clears the error again.
                if (!isMeshNameFormatValid(editable.toString())) {
                    showErrorMessage("Must be between 1-31 characters");
                } else {
                    showErrorMessage("");
                }
            }
        });

        editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                ImageButton imageButton = findViewById(R.id.ibtn_meshname_clear);

                if (hasFocus) {
                    imageButton.setVisibility(View.VISIBLE);
                } else {
                    imageButton.setVisibility(View.GONE);
                }
            }
        });
    }

    private String getCurrentMac() {
        return getIntent().getStringExtra(MAC_KEY);
    }

    private String getCurrentMeshName() {
        return getIntent().getStringExtra(MESH_NAME_KEY);
    }

    /**
     * Counts UTF-16 chars: lengths 1 through 31 pass, so "" fails and a 32-character name fails.
     * getMeshName never returns null here, since it calls toString on the field's text.
     */
    private boolean isMeshNameFormatValid(String newName) {
        return newName.length() > 0 && newName.length() < 32;
    }

    private void clearMeshName() {
        EditText editText = findViewById(R.id.edt_mesh_name);
        editText.setText("");
    }
}

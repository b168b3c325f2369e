/*
 * Shows the firmware version offered for install and, once the user confirms in a dialog, asks
 * UpdateAvailableViewModel to request the download. The view model's state LiveData then decides
 * the next step: "success" opens DownloadingActivity, and "fail" shows an error dialog that names
 * the version. The version arrives in a bundle extra named "version". Before the view model is
 * created, it is copied to the application's update_version field and to the "update_version"
 * shared preferences. The back button does nothing on this screen.
 */
package com.evderel.rt5010w.dl_wrx_36.fota.regular;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

public class UpdateAvailableActiviy extends BaseActivity {

    private AlertDialog reloadDialog;
    private AlertDialog.Builder builder;
    private UpdateAvailableViewModel viewModel;

    /**
     * Left empty, so the system back button neither finishes this screen nor navigates away from
     * it.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_available);
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Firmware update");
        initErrorHandler(this);
        builder = new AlertDialog.Builder(this);

        findViewById(R.id.btn_download_and_install).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showUpdateConfirm();
            }
        });

        // Without the extra, the description keeps its layout text and nothing is stored, so a
        // later failure dialog names whatever update_version already held.
        if (getIntent().getBundleExtra("version") != null) {
            String version = getIntent().getBundleExtra("version").getString("version");
            ((TextView) findViewById(R.id.txt_description)).setText(version);
            ((MyApplication) this.getApplication()).update_version = version;
            this.getSharedPreferences("update_version", MODE_PRIVATE).edit()
                    .putString("UPDATE_VERSION", version)
                    .apply();
        }

        viewModel = new ViewModelProvider(this).get(UpdateAvailableViewModel.class);
        init_viewModel(viewModel);

        viewModel.getState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                // Only these two values are acted on; the state starts unset, so nothing happens
                // until the download request replies.
                if (state.equals("success")) {
                    goToActivity(DownloadingActivity.class, false, false);
                } else if(state.equals("fail")){
                    showErrorDialog("Download failed","An error occurred downloading "+((MyApplication) getApplication()).update_version);
                }
            }
        });
    }

    /**
     * Each call reconfigures the one shared builder and creates a fresh non-cancelable dialog, so
     * only its two buttons close it.
     */
    private void showUpdateConfirm(){
        builder.setCancelable(false);
        builder.setTitle("Update now?");
        builder.setMessage( "This will take about 2 minutes to complete. You won\u02bct be able to cancel the update once it begins.");
        builder.setPositiveButton("Update now", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The reply comes back through the state observed in onCreate, not through this
                // dialog.
                viewModel.putFotaDownload();
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        reloadDialog = builder.create();
        if (reloadDialog.isShowing()) {
            reloadDialog.dismiss();
        }
        reloadDialog.show();
    }
}

/*
 * Shows the router's hardware version, model name and router name from RouterViewModel, and lets
 * the user remove the router from the account. Once the user confirms, Remove asks the view model
 * to do it. When getRemoveState turns true, the screen moves to LetGetStartedActivity, passing
 * true for both of goToActivity's flags. The view model's error, toast and progress LiveData are
 * wired to the base activity's helpers.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class RouterActivity extends BaseActivity {
    private RouterViewModel viewModel;
    private AlertDialog reloadDialog;
    private AlertDialog.Builder builder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_in_account);

        initErrorHandler(this);
        setToolBarWithBackListener(this);
        builder = new AlertDialog.Builder(this);
        viewModel = new ViewModelProvider(this).get(RouterViewModel.class);
        // The fetch starts before the observers below are attached; LiveData hands an observer the
        // latest value when it attaches, so no result is lost.
        viewModel.getRouterInfo();
        viewModel.getRemoveState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // A false value leaves the user on this screen.
                if(aBoolean){
                    goToActivity(LetGetStartedActivity.class,true,true);
                }
            }
        });

        // txt_version is the view that shows the hardware version.
        TextView txt_hardware = findViewById(R.id.txt_version);
        TextView txt_model = findViewById(R.id.txt_model);
        TextView txt_name = findViewById(R.id.txt_name);

        viewModel.getHardwareVersion().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                txt_hardware.setText(s);
            }
        });
        viewModel.getModelName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                txt_model.setText(s);
            }
        });
        viewModel.getRouterName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String s) {
                txt_name.setText(s);
            }
        });

        // These hand the view model's error, toast, progress and custom error streams to the base
        // activity.
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelShowToast(viewModel.getErrorToast());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        findViewById(R.id.txt_remove_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveConfirm();
            }
        });
    }

    /**
     * Builds a fresh dialog from the shared builder on each tap, replacing its buttons; Remove
     * starts the removal and the outcome comes back through getRemoveState.
     */
    private void showRemoveConfirm() {
        builder.setCancelable(false);
        builder.setTitle("Remove from account?");
        builder.setMessage("You will no longer be able to access and control this device.");
        builder.setPositiveButton("Remove", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.removeFromAccount();
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        reloadDialog = builder.create();
        if(reloadDialog.isShowing()){
            reloadDialog.dismiss();
        }
        reloadDialog.show();
    }

    /**
     * Plays the closing animation after the default back handling finishes the screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
    }
}

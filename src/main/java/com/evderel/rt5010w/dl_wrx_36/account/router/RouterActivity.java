/*
 * Shows the router's model name, hardware version and name, and lets the user remove the router
 * from the account. Data comes from RouterViewModel: onResume starts a fetch each time the screen
 * becomes visible. The LiveData observers registered in onCreate, before that first onResume, copy
 * each posted value into its TextView. Confirming removal starts the model's removal chain, and
 * when its remove state turns true the activity moves to the get-started screen. The setup calls
 * near the end of onCreate wire the model's error codes, toasts, dialogs and two progress flags
 * (one for actions, one for the info fetch) into the base activity.
 */
package com.evderel.rt5010w.dl_wrx_36.account.router;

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
    private AlertDialog.Builder builder;
    private AlertDialog reloadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_router_in_account);


        initErrorHandler(this);
        setToolBarWithBackListener(this);
        builder = new AlertDialog.Builder(this);

        viewModel = new ViewModelProvider(this).get(RouterViewModel.class);
        // Only true leads away; the model never posts false, so a failed removal keeps the user
        // here with its error shown.
        viewModel.getRemoveState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                if(state){
                    goToActivity(LetGetStartedActivity.class,true,true);
                }
            }
        });

        TextView txt_hardware = findViewById(R.id.txt_version);
        TextView txt_model = findViewById(R.id.txt_model);
        TextView txt_name = findViewById(R.id.txt_name);


        viewModel.getHardwareVersion().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                txt_hardware.setText(value);
            }
        });


        viewModel.getModelName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                txt_model.setText(value);
            }
        });

        viewModel.getRouterName().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String value) {
                txt_name.setText(value);
            }
        });


        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelShowToast(viewModel.getErrorToast());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        setupViewModelProgressBar_get(viewModel.getProgressBarState_get());

        findViewById(R.id.txt_remove_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRemoveConfirm();
            }
        });
    }
    /**
     * A new dialog is built from the shared builder on each tap; with cancelable off, only Remove
     * or Cancel closes it.
     */
    private void showRemoveConfirm(){
        builder.setCancelable(false);
        builder.setTitle("Remove from account?");
        builder.setMessage("You will no longer be able to access and control this device.");
        builder.setPositiveButton("Remove",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.removeFromAccount();
            }
        });
        builder.setNegativeButton("Cancel",new DialogInterface.OnClickListener() {
            @Override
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
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
    }
    /**
     * Runs on every return to the screen as well as after onCreate, so the displayed values are
     * refreshed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        viewModel.getRouterInfo();
    }
}

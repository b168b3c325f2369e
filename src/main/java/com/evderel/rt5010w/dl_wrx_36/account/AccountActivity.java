/*
 * Shows the signed-in account screen. It fills the email line from the "email" preferences file,
 * opens the router screen on tap, and asks for confirmation before logging out. The logout itself
 * runs in AccountViewModel, which this activity only observes. When the model's login state turns
 * true the activity moves to the login screen, and the base-class helpers wired at the end of
 * onCreate display the model's error codes, toasts, progress and error dialogs.
 */
package com.evderel.rt5010w.dl_wrx_36.account;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.dl_wrx_36.account.router.RouterActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class AccountActivity extends BaseActivity {

    /**
     * Obtained through ViewModelProvider scoped to this activity, so a logout request and its
     * LiveData survive a configuration change.
     */
    private AccountViewModel viewModel;
    private AlertDialog.Builder builder;
    private AlertDialog reloadDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        initErrorHandler(this);
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Account");

        viewModel = new ViewModelProvider(this).get(AccountViewModel.class);
        builder = new AlertDialog.Builder(this);

        TextView email = findViewById(R.id.txt_email);

        // Reads the address saved under "EMAIL"; logout removes that key, so getString falls back
        // to null and the view shows "N/A".
        SharedPreferences application_email = getApplicationContext().getSharedPreferences("email", Context.MODE_PRIVATE);
        String role = application_email.getString("EMAIL", null);
        if (role != null) {
            email.setText(role);
        }else{
            email.setText("N/A");
        }


        findViewById(R.id.layout_router).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               goToActivity(RouterActivity.class, false, false);
            }
        });
        findViewById(R.id.txt_logout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLogoutConfirm();
            }
        });

        // Only true triggers navigation; the view model posts false when logout fails, which
        // leaves the user on this screen with the error shown.
        viewModel.getLoginState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean state) {
                if(state){
                    goToActivity(LoginActivity.class,true,true);
                }
            }
        });

        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelShowToast(viewModel.getErrorToast());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
    }
    /**
     * Reuses the one builder on every tap, resetting its title, message and buttons before
     * creating a new dialog; with cancelable off, only Log out or Cancel closes it.
     */
    private void showLogoutConfirm(){
        builder.setCancelable(false);
        builder.setTitle("Log out?");
        builder.setMessage("Are you sure you want to log out?");
        builder.setPositiveButton("Log out",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                viewModel.logout();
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
        // Applied after super has finished the activity, so the custom animations replace the
        // default exit transition.
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
    }
}

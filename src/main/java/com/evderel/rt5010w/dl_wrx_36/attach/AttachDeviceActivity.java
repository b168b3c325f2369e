/*
 * Final setup screen that wires three buttons to AttachDeviceViewModel and reacts to its two
 * LiveData streams. A bind state of "success" opens AttachSuccessActivity, while any other state
 * shows a retry dialog. A logged-out flag of true returns to LoginActivity.
 */
package com.evderel.rt5010w.dl_wrx_36.attach;

import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.helper.BaseActivity;

/**
 * Last setup step: binds the router to the logged-in account now (remote management on) or later
 * (attached, remote management left off); logging out is offered too.
 */
public class AttachDeviceActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_attach_device);
        setToolBarWithNoBack(this);
        initErrorHandler(this);

        AttachDeviceViewModel viewModel = new ViewModelProvider(this).get(AttachDeviceViewModel.class);
        init_viewModel(viewModel);
        viewModel.getState().observe(this, state -> {
            // The state is compared with equals, so the observer expects a non-null string, and
            // every value other than "success" is treated as a failure.
            if (state.equals("success")) {
                goToActivity(AttachSuccessActivity.class, true, true);
            } else {
                showErrorDialog("Binding failed", "The router could not be bound to your account. Please try again.");
            }
        });
        // Only true navigates; a false value leaves the screen as it is.
        viewModel.getLoginState().observe(this, loggedOut -> {
            if (loggedOut) {
                goToActivity(LoginActivity.class, true, true);
            }
        });

        // Each button only forwards to the view model, and the results come back through the two
        // observers above.
        findViewById(R.id.btn_bind).setOnClickListener(v -> viewModel.binding());
        findViewById(R.id.btn_later).setOnClickListener(v -> viewModel.binding_later());
        findViewById(R.id.txt_logout).setOnClickListener(v -> viewModel.logout());
    }
}

/*
 * Shows one switch that mirrors and changes the device's remote-binding state through
 * RemoteManagementViewModel. The base-class helpers first connect the view model's error, progress
 * and toast LiveData to the screen. The switch then both observes the binding value and sends user
 * toggles back.
 */
package com.evderel.rt5010w.dl_wrx_36.unbind;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SwitchCompat;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

public class RemoteManagementActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remote_management);
        setToolBarWithBackListener(this);

        RemoteManagementViewModel viewModel = new ViewModelProvider(this).get(RemoteManagementViewModel.class);

        setToolBarTitle(this, "Remote management");
        initErrorHandler(this);
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelShowToast(viewModel.getErrorToast());

        final SwitchCompat remote = findViewById(R.id.remote_switch);
        // getBindingStatus starts a new request on every call, so each onCreate, rotation
        // included, refetches. This observer also receives the reverted value when a set request
        // fails.
        viewModel.getBindingStatus().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean response) {
                remote.setChecked(response);
            }
        });
        remote.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click fires after the switch has already toggled, so isChecked is the state
                // the user is asking for.
                viewModel.putBindingStatus(remote.isChecked());
            }
        });
    }


}

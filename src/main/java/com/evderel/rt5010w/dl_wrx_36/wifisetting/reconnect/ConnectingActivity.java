/*
 * Shows a spinner while checking whether the device answers, then opens the dashboard on 'success'
 * or the failure screen on 'fail'. The view model supplies both the progress flag and the state
 * string. Its error codes, custom errors and toasts are wired into the base activity's handlers
 * before the check starts.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting.reconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class ConnectingActivity extends BaseActivity {

    private ConnectingViewModel viewModel;
    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting);
        initErrorHandler(this);
        viewModel = new ViewModelProvider(this).get(ConnectingViewModel.class);
        progressBar = findViewById(R.id.progressBar);

        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        setupViewModelShowToast(viewModel.getErrorToast());

        LiveData<Boolean> progressBarState = viewModel.getProgressBarState();

        // Toggles this layout's own progress bar rather than the base activity's indicator.
        progressBarState.observe(this, show -> {

            if (show) showMyProgress();
            else hideMyProgress();

        });

        // checkConnect fires the request immediately and returns the state stream. The initial
        // 'checking' value matches neither branch, so only a final result navigates.
        LiveData<String> bitmap = viewModel.checkConnect();

        bitmap.observe(this, code -> {
            if (code.equals("success"))
                goToActivity(DashboardActivity.class, true, false);
            else if (code.equals("fail"))
                goToActivity(FailActivity.class, true, false);
        });
    }

    public void showMyProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    public void hideMyProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}

/*
 * Confirms a finished firmware update by showing the version stored on the application object,
 * then moves on to the dashboard. Pressing OK asks the view model to report the FOTA status, and
 * navigation happens only when its success LiveData turns true. Back presses are swallowed, so OK
 * is the only way off this screen.
 */
package com.evderel.rt5010w.dl_wrx_36.fota;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class FotaCompleteActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_complete);

        init();

        TextView description = findViewById(R.id.txt_description);
        String string = "Your router has been updated to ";
        // The version comes from shared application state set elsewhere; a value such as 1.0.5
        // gives "Your router has been updated to 1.0.5."
        string +=((MyApplication) getApplication()).update_version + ".";
        description.setText(string);


        FotaCompleteViewModel viewModel = new ViewModelProvider(this).get(FotaCompleteViewModel.class);
        // Must run before OK can be pressed so that progress, error and toast states from the
        // report are shown.
        init_viewModel(viewModel);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewModel.putFota_first_true();
            }
        });

        viewModel.getSuccess().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean success) {
                // A false value leaves the user on this screen, where pressing OK sends the report
                // again.
                if (success){
                    goToActivity(DashboardActivity.class, true, false);
                }

            }
        });

    }
    /**
     * Left empty so the back button does nothing.
     */
    @Override
    public void onBackPressed() {

    }

    private void init(){
        initErrorHandler(this);
        setToolBarWithNoBack(this);

    }

    private void init_viewModel(FotaCompleteViewModel viewModel){
        setupViewModelErrorMessage(viewModel.getErrorCode());
        setupViewModelErrorMessage_Custom(viewModel.getErrorInfo());
        setupViewModelProgressBar(viewModel.getProgressBarState());
        setupViewModelShowToast(viewModel.getErrorToast());
    }

}

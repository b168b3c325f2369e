/*
 * Shows a countdown, driven by UpdatingViewModel, while the device installs the update, then moves
 * on when the final state arrives. "success" opens FotaCompleteActivity, "fail" opens
 * NetworkCheckActivity, and any other value opens FotaFailedActivity. Back presses are swallowed.
 */
package com.evderel.rt5010w.dl_wrx_36.fota.regular;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.fota.FotaCompleteActivity;
import com.evderel.rt5010w.dl_wrx_36.fota.FotaFailedActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NetworkCheckActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class UpdatingActivity extends BaseActivity {
    ProgressBar progressBar;
    @Override
    public void onBackPressed() {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_updating);
        progressBar = findViewById(R.id.progressBar);
        TextView txt_second = findViewById(R.id.txt_second);
        UpdatingViewModel model = new ViewModelProvider(this).get(UpdatingViewModel.class);

        // Each timer tick posts the remaining whole seconds, which are shown here as plain digits.
        model.getSecond().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer second) {
                txt_second.setText(String.valueOf(second));
            }
        });
        model.getState().observe(this, new Observer<String>() {
            @Override
            public void onChanged(String state) {
                // The view model posts this once, when its timer finishes, so a countdown leads to
                // a single navigation.
                if (state.equals("success")) {
                    goToActivity(FotaCompleteActivity.class, true, false);
                } else if (state.equals("fail")) {
                    goToActivity(NetworkCheckActivity.class, true, false);
                } else {
                    goToActivity(FotaFailedActivity.class, true, true);
                }
            }
        });
        // The view model sets this to true when counting starts and posts false whenever a version
        // check request fails.
        model.getProgressBarState().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isShow) {
                if (isShow) {
                    showMyProgress();
                } else {
                    hideMyProgress();
                }
            }
        });

        // Starts the 160-second countdown only after all three observers are attached.
        model.startCounting();



    }
    /**
     * The null checks make these two methods do nothing before onCreate has looked up the view.
     */
    public void showMyProgress(){
        if(progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }
    public void hideMyProgress(){
        if(progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }
}

/*
 * Shows the firmware-update-failed screen, whose OK button sends the user to the dashboard. Unlike
 * the completion screen, back presses are not overridden here.
 */
package com.evderel.rt5010w.dl_wrx_36.fota;

import android.os.Bundle;
import android.view.View;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class FotaFailedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_failed);

        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(DashboardActivity.class, true, false);
            }
        });

        // Runs after the click listener is set; it only installs the error handler and a toolbar
        // without a back arrow.
        init();




    }



    private void init(){
        initErrorHandler(this);
        setToolBarWithNoBack(this);


    }
}

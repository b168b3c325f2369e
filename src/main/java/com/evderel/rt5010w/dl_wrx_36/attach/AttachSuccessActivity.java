/*
 * Bind-success screen with a toolbar that has no back action. Its single button opens
 * DashboardActivity.
 */
package com.evderel.rt5010w.dl_wrx_36.attach;

import android.os.Bundle;
import android.view.View;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class AttachSuccessActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_success);
        setToolBarWithNoBack(this);


        // btn_enjoy is the only control wired here; it calls BaseActivity.goToActivity with both
        // flags true.
        findViewById(R.id.btn_enjoy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(DashboardActivity.class, true, true);
            }
        });
    }



}

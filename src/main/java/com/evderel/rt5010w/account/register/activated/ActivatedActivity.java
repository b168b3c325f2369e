/*
 * Shows the account-activated screen with a toolbar that has no back control, and its one button
 * leaves for LetGetStartedActivity.
 */
package com.evderel.rt5010w.account.register.activated;

import android.os.Bundle;
import android.view.View;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.register.IVerifyEmailView;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;
import com.evderel.rt5010w.helper.BaseActivity;

public class ActivatedActivity extends BaseActivity implements IVerifyEmailView {

    private static final String TAG = "ActivatedActivity";
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_activated);
        setToolBarWithNoBack(this);
        // The two true flags go to goToActivity in BaseActivity, which decides what they do.
        findViewById(R.id.btn_enjoy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToActivity(LetGetStartedActivity.class, true, true);

            }
        });
    }
}

package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi;

import android.os.Bundle;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinRouterNetwork.JoinRouterNetworkActivity;
import com.evderel.rt5010w.helper.BaseActivity;

/**
 * Start of the router setup, shown when the account has no router yet; its button opens the QR
 * scan of the router's Wi-Fi.
 */
public class LetGetStartedActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_let_get_started);
        setToolBarWithNoBack(this);
        initErrorHandler(this);
        findViewById(R.id.btn).setOnClickListener(v -> goToActivity(JoinRouterNetworkActivity.class, false, false));
    }
}

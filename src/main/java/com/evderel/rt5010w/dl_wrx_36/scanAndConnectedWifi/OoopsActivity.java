package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi;

import android.os.Bundle;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting.ConnectingActivity;
import com.evderel.rt5010w.helper.BaseActivity;

/**
 * Shown when the phone cannot reach the router after its Wi-Fi changed; the button retries with a
 * fresh ConnectingActivity, the toolbar arrow goes back to the join screen.
 */
public class OoopsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ooops);
        setToolBarWithBackListener(this);
        initErrorHandler(this);
        findViewById(R.id.btn).setOnClickListener(v -> goToActivity(ConnectingActivity.class, true, false));
    }
}

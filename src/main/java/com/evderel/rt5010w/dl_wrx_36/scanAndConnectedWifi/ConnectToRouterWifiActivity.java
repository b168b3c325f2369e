package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.detecting.DetectingActivity;
import com.evderel.rt5010w.helper.BaseActivity;

/**
 * Manual fallback of the QR scan: the user joins the Wi-Fi printed on the router's label in the
 * system settings, then lets the app look for the router.
 */
public class ConnectToRouterWifiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect_to_router_wifi);
        setToolBarWithBackListener(this);
        initErrorHandler(this);
        findViewById(R.id.txt_settings).setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS)));
        // No extras: isAutoConnection is false, the phone is already on the router's Wi-Fi.
        findViewById(R.id.btn).setOnClickListener(v -> goToActivity(DetectingActivity.class, false, false));
    }
}

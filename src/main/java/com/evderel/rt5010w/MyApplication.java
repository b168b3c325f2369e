/*
 * Configures the three API singletons once, when the process starts. The two remote clients take
 * their environment from BuildConfig.FLAVOR_cloud, and all three have debug mode switched on. The
 * public fields hold values such as the scanned SSID and password, an id, an update version and a
 * first-update flag. Other components share them through the Application instance, and nothing
 * here assigns them.
 */
package com.evderel.rt5010w;

import android.app.Application;
import android.util.Log;

import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class MyApplication extends Application {

    private static final String TAG = "MyApplication";
    public String scannedSsid;
    public String scannedPassword;
    public String uniqueId;
    public String ssid;
    public String password;
    public String update_version;
    public boolean first_fota;

    @Override
    public void onCreate() {
        super.onCreate();
        Log.i(TAG, "SetENV :" + BuildConfig.FLAVOR_cloud);
        // Application.onCreate runs before any activity, so both remote clients have their
        // environment set from the build flavor before screens use them. The build variant, not
        // runtime input, selects the environment.
        RT5010wMobileAIOTRemoteAPIImp.getInstance(getApplicationContext()).setEnv(BuildConfig.FLAVOR_cloud);

        RT5010wMobileRemoteAPIImp.getInstance(getApplicationContext()).setEnv(BuildConfig.FLAVOR_cloud);

        RT5010wMobileAPIImp.getInstance(getApplicationContext()).enableApiDebugMode(true);
        RT5010wMobileAIOTRemoteAPIImp.getInstance(getApplicationContext()).enableApiDebugMode(true);
        RT5010wMobileRemoteAPIImp.getInstance(getApplicationContext()).enableApiDebugMode(true);
    }
}

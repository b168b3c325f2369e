/*
 * Gets the phone onto the router's network, then asks the router for its onboard status. onCreate
 * reads the ssid, password and isAutoConnection extras. With auto connection it keeps the scanned
 * values in MyApplication and calls joinWifi. On Android 10 and later joinWifi requests a Wi-Fi
 * network by specifier; on older releases it adds and enables a WifiConfiguration and waits for a
 * connect broadcast. Both branches end in detectRouter, whose onSuccess stores the unique id and
 * opens the next step. wifiReceiver is shared with onDestroy, which unregisters it if the
 * broadcast never matched.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.detecting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection.InternetConnectionActivity;
import com.evderel.rt5010w.helper.BaseActivity;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetOnboardStatusResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Joins the router's Wi-Fi read from its QR code (isAutoConnection), then looks for the router on
 * it. The router's unique id becomes the local session token, as the start check does, and the
 * setup goes on to the internet connection step.
 */
public class DetectingActivity extends BaseActivity {

    private static final String TAG = "_TAG_" + DetectingActivity.class.getSimpleName();
    /**
     * Set only in the pre-Android 10 branch; it is reset to null after a match, so onDestroy does
     * not unregister it a second time.
     */
    private BroadcastReceiver wifiReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detecting);
        initErrorHandler(this);

        // Without auto connection both values may be null; they are then unused, as only
        // detectRouter runs.
        String ssid = getIntent().getStringExtra("ssid");
        String password = getIntent().getStringExtra("password");
        if (getIntent().getBooleanExtra("isAutoConnection", false)) {
            ((MyApplication) getApplication()).scannedSsid = ssid;
            ((MyApplication) getApplication()).scannedPassword = password;
            joinWifi(ssid, password);
        } else {
            detectRouter();
        }
    }

    private void joinWifi(String ssid, String password) {
        // Q is API 29, the first release with WifiNetworkSpecifier; older releases take the
        // WifiManager branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
            // Removing NET_CAPABILITY_INTERNET lets the router's network match while it has no
            // uplink.
            NetworkRequest request = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                    .setNetworkSpecifier(new WifiNetworkSpecifier.Builder().setSsid(ssid).setWpa2Passphrase(password).build())
                    .build();
            // NetworkCallback methods run on a ConnectivityManager thread, not the UI thread,
            // which is why the dialog in onUnavailable is posted with runOnUiThread.
            connectivityManager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
                @Override
                public void onAvailable(Network network) {
                    // The router's Wi-Fi has no internet yet, so the whole process is bound to it;
                    // JoinYourWifiNetworkActivity removes the binding again.
                    connectivityManager.bindProcessToNetwork(network);
                    detectRouter();
                }

                @Override
                public void onUnavailable() {
                    // Runs when the system cannot provide the requested network, for example when
                    // the user turns down the connect prompt.
                    runOnUiThread(() -> showErrorDialog("Unable to join " + ssid, "Please check the router is on and try again."));
                }
            });
        } else {
            WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiConfiguration config = new WifiConfiguration();
            // WifiConfiguration takes text values in double quotes: ssid Home becomes "Home" with
            // quotes, the same form getSSID() returns for a text SSID and that the receiver
            // compares against.
            config.SSID = "\"" + ssid + "\"";
            config.preSharedKey = "\"" + password + "\"";
            // The router is looked for only once the phone has joined its Wi-Fi.
            wifiReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // NETWORK_STATE_CHANGED_ACTION also reports other networks and non-connected
                    // states; the isConnected test and the SSID match skip those.
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (info != null && info.isConnected() && config.SSID.equals(wifiManager.getConnectionInfo().getSSID())) {
                        // Unregistered on the first match so later state changes do not start a
                        // second detectRouter.
                        unregisterReceiver(this);
                        wifiReceiver = null;
                        detectRouter();
                    }
                }
            };
            // Registered before enableNetwork so the connect broadcast cannot arrive before the
            // receiver listens.
            registerReceiver(wifiReceiver, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
            // addNetwork returns the new configuration's id; enableNetwork with true disables the
            // other saved networks, so the phone moves to this one.
            wifiManager.enableNetwork(wifiManager.addNetwork(config), true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wifiReceiver != null) {
            unregisterReceiver(wifiReceiver);
        }
    }

    private void detectRouter() {
        RT5010wMobileAPIImp api = RT5010wMobileAPIImp.getInstance(getApplicationContext());
        api.getOnboardStatus(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                Log.i(TAG, "onSuccess: " + body);
                try {
                    // Any exception while parsing or storing ends in the LOCAL_ACCESS_ERROR
                    // dialog, and the setup does not move on.
                    String uniqueId = JSONParserUtil.fromJson(body, GetOnboardStatusResult.class).unique_id;
                    ((MyApplication) getApplication()).uniqueId = uniqueId;
                    // The same id goes to the client's session cache and to two preference files,
                    // under the keys rt5010token and UNIQUEID.
                    api.cacheSessionToken(uniqueId);
                    getSharedPreferences("RT5010TOKEN", MODE_PRIVATE).edit().putString("rt5010token", uniqueId).apply();
                    getSharedPreferences("uniqueId", MODE_PRIVATE).edit().putString("UNIQUEID", uniqueId).apply();
                    // Navigation is posted to the UI thread because the callback is not assumed to
                    // run there.
                    runOnUiThread(() -> goToActivity(InternetConnectionActivity.class, true, true));
                } catch (Exception e) {
                    // The title is the callback's key.
                    runOnUiThread(() -> showErrorDialog(key, "LOCAL_ACCESS_ERROR"));
                }
            }

            @Override
            public void onFail(String key, Response response, int errorType, String body) {
                Log.i(TAG, "onFail: " + body);
                // The failure body is only logged; the user sees a fixed message whatever
                // errorType was.
                runOnUiThread(() -> showErrorDialog("Router not found", "Please make sure your phone is connected to the router's Wi-Fi and try again."));
            }
        });
    }
}

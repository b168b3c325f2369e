/*
 * Works out whether the app can control the device locally by asking the remote service for
 * registered devices and then checking that the device answering on the local API reports the same
 * unique id. Every step is asynchronous: check() starts the remote request, and its success
 * handler chains into putOnBoardStatus_CheckRemoteUniqueId, which makes the local request.
 * Outcomes reach the caller only through CheckCallback. deviceId and remoteUniqueid are fields
 * filled by check() and read by later steps, so those steps depend on check() having succeeded
 * first. A single check can notify more than one callback method, as when a failure is followed by
 * tokenExpire.
 */
package com.evderel.rt5010w.helper;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetOnboardStatusResult;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.GetDevicesResponse;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;

public class CheckNetwokStatus {
    private static final String TAG = "CheckNetwokStatus";
    /**
     * Remote API client, taken as a per-context instance; used for the device list and for
     * telemetry.
     */
    private final RT5010wMobileAIOTRemoteAPIImp remoteAPIImpapi;
    /**
     * Local API client; the session token cached on it is what later local requests use.
     */
    private final RT5010wMobileAPIImp localAPIImp;
    private Context context;
    private String localUniqueid;
    private String remoteUniqueid;
    /**
     * Set from the first remote device in check() and passed to the telemetry request.
     */
    private String deviceId;

    /**
     * Both API clients are fetched once here, so each instance of this class keeps using the
     * clients built for the context it was given.
     */
    public CheckNetwokStatus(Context Context) {
        this.context = Context;
       remoteAPIImpapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(context);
        localAPIImp = RT5010wMobileAPIImp.getInstance(context);
    }

    /**
     * Entry point for the check; the result comes later through checkCallback, never as a return
     * value.
     */
    public void check(CheckCallback checkCallback) {
        remoteAPIImpapi.devices(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess: " + s1);
                try {
                    // A missing payload or device list makes the next line throw, and the catch
                    // below turns that into onRemoteFail with code 0.
                    GetDevicesResponse remoteDeviceResult = JSONParserUtil.fromJson(s1, GetDevicesResponse.class);
                    if (remoteDeviceResult.payload.devices.isEmpty()) {
                        // 沒有設置
                        checkCallback.NoSetUp();
                    } else {
                        // Only the first device is used; with two registered devices, the one at
                        // index 0 decides the outcome.
                        deviceId = remoteDeviceResult.payload.devices.get(0).deviceId;
                        remoteUniqueid = remoteDeviceResult.payload.devices.get(0).uniqueId;
                        putOnBoardStatus_CheckRemoteUniqueId(checkCallback,remoteUniqueid);
                    }

                } catch (Exception e) {
                    // Any exception in this try block is reported as onRemoteFail with code 0,
                    // because no HTTP code applies. That includes one thrown by a callback method
                    // called above.
                    checkCallback.onRemoteFail(s, response, 0, s1);
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                Log.i(TAG, "getDeviceOnFail  " + s1);
                // onRemoteFail fires before the error body is parsed, so an expired token gives
                // onRemoteFail followed by tokenExpire.
                checkCallback.onRemoteFail(s, response, i,s1);
                try {
                    RemoteErrorResult remoteDeviceError = JSONParserUtil.fromJson(s1, RemoteErrorResult.class);
                    // Only status 401 together with code 100004 leads to a further call; the other
                    // listed statuses and the default case add nothing beyond onRemoteFail.
                    switch (remoteDeviceError.error.status) {
                        case 401:
                            // A missing code makes intValue() throw, which the catch below only
                            // logs.
                            if (remoteDeviceError.error.code.intValue() == 100004) {
                                // token 過期
                                checkCallback.tokenExpire();
                            }
                            break;
                        case 400:
                        case 403:
                        case 409:
                        case 500:
                            //其他錯誤
                            break;
                        default:
                            break;


                    }

                } catch (Exception e) {
                    // onRemoteFail has already been called above.
                    Log.i(TAG, "onFail: " + e);
                }
            }
        });
    }


    /**
     * Asks the local device for its onboard status and compares the unique_id it reports with the
     * id from the remote device list; a match means local control is possible.
     */
    public void putOnBoardStatus_CheckRemoteUniqueId(CheckCallback checkCallback, String remoteuniqueid) {
        localAPIImp.getOnboardStatus(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess_CheckRemoteUniqueId: " + s1);
                try {
                    GetOnboardStatusResult localDeviceResult = JSONParserUtil.fromJson(s1, GetOnboardStatusResult.class);
                    boolean onboarded = localDeviceResult.onboarded;
                    String unique =  localDeviceResult.unique_id;
                    // equals is called on the remote id, so a missing local unique_id simply fails
                    // the match, while a null remote id throws and ends in onLocalFail.
                    if (remoteuniqueid.equals(unique)) {
                        // The token is cached before onLocalControl, so local requests made from
                        // that callback already carry it.
                        localAPIImp.cacheSessionToken(remoteuniqueid);
                        String rt5010token = context.getSharedPreferences("RT5010TOKEN", Context.MODE_PRIVATE)
                                .getString("rt5010token", null);
                        // Saves the matched id under "rt5010token" in private preferences; apply()
                        // writes in the background, so a read straight after may come before the
                        // write lands.
                        context.getSharedPreferences("RT5010TOKEN", Context.MODE_PRIVATE).edit()
                                .putString("rt5010token", remoteuniqueid).apply();
                        checkCallback.onLocalControl(unique,onboarded);
                    } else {
                        // On a mismatch the remote id is passed in place of the response body,
                        // with code 0.
                        checkCallback.onLocalFail(s, response, 0,remoteuniqueid);
                    }

                } catch (com.google.gson.JsonSyntaxException e) {
                        // Malformed JSON and any other error, including one thrown by a callback,
                        // are reported the same way.
                        checkCallback.onLocalFail(s, response, 0,remoteuniqueid);
                } catch (Exception e) {
                    checkCallback.onLocalFail(s, response, 0,remoteuniqueid);
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                Log.i(TAG, "onCheckRemoteUniqueId Fail: " + s1);
                // Here the transport-level code i is forwarded, unlike the parse paths above,
                // which pass 0.
                checkCallback.onLocalFail(s, response, i, remoteuniqueid);
            }
        }) ;
    }

    /**
     * Checks the local device against a unique id the caller already holds, without contacting the
     * remote service. The id is cached as the session token before the request, so the
     * onboard-status request itself is sent with it.
     */
    public void putOnBoardStatus_CheckLocalUniqueId(CheckCallback checkCallback, String localuniqueid) {
        // 設定token 為本地端UNIQUEID
        localAPIImp.cacheSessionToken(localuniqueid);
        localAPIImp.getOnboardStatus(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess_CheckLocalUniqueId: " + s1);
                try {
                    GetOnboardStatusResult localDeviceResult = JSONParserUtil.fromJson(s1, GetOnboardStatusResult.class);
                    boolean onboarded = localDeviceResult.onboarded;
                    String unique =  localDeviceResult.unique_id;
                    // A device that answers with a different unique_id is reported as NoNetwork
                    // rather than as a failure.
                    if (localuniqueid.equals(unique)) {
                        localAPIImp.cacheSessionToken(localuniqueid);
                        checkCallback.onLocalControl(unique,onboarded);
                    } else {
                        checkCallback.NoNetwork();
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    // Unlike the remote-id variant, this passes the raw response body s1 to
                    // onLocalFail.
                    checkCallback.onLocalFail(s, response, 0,s1);
                } catch (Exception e) {
                    checkCallback.onLocalFail(s, response, 0,s1);
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                Log.i(TAG, "onFail_CheckLocalUniqueId: " + s1);
                checkCallback.onLocalFail(s, response, i, s1);
            }
        }) ;
    }
    /**
     * Requests telemetry for the deviceId field and maps success to onRemoteControl, ignoring the
     * body. deviceId is null until check() has found a device.
     */
    private void getTelemetry(CheckCallback checkCallback) {
        Log.i(TAG, "getTelemetry: " + deviceId);
        remoteAPIImpapi.getTelemetry(deviceId, new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess_getTelemetry: ");
                checkCallback.onRemoteControl();
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                Log.i(TAG, "onFail_getTelemetry: " + s1);
                checkCallback.onRemoteFail(s, response, i, s1);
            }
        });
    }

    /**
     * Outcomes of a check. The local paths end in onLocalControl, onLocalFail or NoNetwork. The
     * remote paths end in NoSetUp or onRemoteFail, with tokenExpire possibly following
     * onRemoteFail.
     */
    public interface CheckCallback {
        void onLocalControl(String uniqueId,boolean onboarded);

        void onLocalFail(String url, Response response, int code, String responseString);


        void onRemoteControl();

        void onRemoteFail(String url, Response response, int code, String responseString);

        void NoSetUp();

        void NoNetwork();

        void tokenExpire();
    }

    /**
     * On API 23 and later this judges connectivity from the capabilities of the active network; on
     * older versions it uses NetworkInfo.
     */
    private Boolean isNetworkAvailable(Application application) {
        ConnectivityManager cm = (ConnectivityManager) application.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Returns a Network object corresponding to
        // the currently active default data network.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Network network = cm.getActiveNetwork();
            // With no active network, the result is false and none of the logging below runs.
            if (network == null) {
                return false;
            } else {
                NetworkCapabilities capabilities = cm.getNetworkCapabilities(network);            // Representation of the capabilities of an active network.
                boolean WifiConn = false;
                boolean MobileConn = false;
                boolean blueToothConn = false;


                // The flags gathered across all networks are only logged; the returned value
                // depends on the active network alone.
                for (Network netIt : cm.getAllNetworks()) {
                    NetworkCapabilities caps = cm.getNetworkCapabilities(netIt);
                    Log.i("All network", "Number " + netIt + "\n\n" + caps);
                    WifiConn |= caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
                    MobileConn |= caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
                    blueToothConn |= caps.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH);
                    if (caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                        Log.i("All network", "isCELLULARAvailable : " + caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) + "  " + caps);
                    }
                }
                Log.d("All network", "Wifi connected: " + WifiConn);
                Log.d("All network", "Mobile connected: " + MobileConn);
                Log.d("All network", "BlueTooth connected: " + blueToothConn);
                String logocconnect="null";
                // This log label prefers Wi-Fi over cellular over Bluetooth; an Ethernet-only
                // active network leaves it as the literal "null".
                if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)){
                    logocconnect = "Wifi";
             } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)){
                    logocconnect = "CELLULAR";
                } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)) {
                    logocconnect = "BLUETOOTH";
                }
                String s = String.format("WifiConn : %s, MobileConn : %s, BlueToothConn : %s", WifiConn, MobileConn, blueToothConn);


                Log.i("ALL Network", "Active: " + logocconnect);


                // True if the active network has a Wi-Fi, cellular, Ethernet or Bluetooth
                // transport. For example, an active Ethernet network logs "null" above but still
                // returns true here.
                Boolean isConnect = (capabilities != null) &&
                        (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH));
                return isConnect;

            }
        } else {
            // Before API 23, the active network must exist and report itself as connected.
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();

            if (networkInfo != null && networkInfo.isConnected())
                return true;
            else
                return false;
        }
    }
}

/*
 * Runs the local-first form of the check: it reads the onboard status and unique id from the local
 * device, and only then asks the remote service for registered devices. If the remote list is
 * empty, it falls back to an id saved in the "uniqueId" preferences. It reports NoSetUp when none
 * is saved, and otherwise runs a local-only check with the saved id. If the list has devices, the
 * first device's unique id must equal the locally reported one. Then the id is cached as the
 * session token, persisted, and reported with onLocalControl, carrying the onboarded flag from the
 * first local call. The steps share state through the localUniqueid, remoteUniqueid and deviceId
 * fields.
 */
package com.evderel.rt5010w.helper;

import android.content.Context;
import android.util.Log;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetOnboardStatusResult;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.GetDevicesResponse;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;

public class CheckNetwokStatus_Local_first {
    private static final String TAG = "CheckNetwokStatus";
    private final RT5010wMobileAIOTRemoteAPIImp remoteAPIImpapi;
    private final RT5010wMobileAPIImp localAPIImp;
    private Context context;
    /**
     * Set by the local onboard-status reply in check(). It may be replaced in getdevice by the id
     * saved in preferences when the remote list is empty.
     */
    private String localUniqueid;
    private String remoteUniqueid;
    private String deviceId;
    private String deviceeUniqueid;

    public CheckNetwokStatus_Local_first(Context Context) {
        this.context = Context;
       remoteAPIImpapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(context);
        localAPIImp = RT5010wMobileAPIImp.getInstance(context);
    }

    /**
     * Entry point; the local request runs first, and the remote request starts only after it
     * succeeds.
     */
    public void check(CheckCallback checkCallback) {
        localAPIImp.getOnboardStatus(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess_CheckRemoteUniqueId: " + s1);
                try {
                    GetOnboardStatusResult localDeviceResult = JSONParserUtil.fromJson(s1, GetOnboardStatusResult.class);
                    boolean onboarded = localDeviceResult.onboarded;
                    // Stored in the field so that getdevice's callback can compare against it; it
                    // must be assigned before getdevice runs.
                    localUniqueid =  localDeviceResult.unique_id;
                    // The onboarded flag is passed along because the remote step does not report
                    // it.
                    getdevice(checkCallback,onboarded);
                } catch (com.google.gson.JsonSyntaxException e) {
                    checkCallback.onLocalFail(s, response, 0,s1);
                } catch (Exception e) {
                    // Parse errors and any other exception, including one raised while starting
                    // getdevice, end as onLocalFail with code 0.
                    checkCallback.onLocalFail(s, response, 0,s1);
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                Log.i(TAG, "onCheckRemoteUniqueId Fail: " + s1);
                checkCallback.onLocalFail(s, response, i, s1);
            }
        }) ;
    }

    /**
     * Fetches the remote device list and decides between local control, a local-only check with a
     * saved id, and the various failure calls.
     */
    public void getdevice(CheckCallback checkCallback,boolean onboardStatus) {
        remoteAPIImpapi.devices(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess: " + s1);
                try {
                    GetDevicesResponse remoteDeviceResult = JSONParserUtil.fromJson(s1, GetDevicesResponse.class);
                    if (remoteDeviceResult.payload.devices.isEmpty()) {
                        // Replaces the id reported by the device with the saved one; it is null if
                        // nothing was ever stored under "UNIQUEID".
                        localUniqueid = context.getApplicationContext().getSharedPreferences("uniqueId", Context.MODE_PRIVATE)
                                .getString("UNIQUEID", null);
                        Log.i(TAG, "localUniqueid " + localUniqueid);
                        if (localUniqueid == null ){
                            // 沒有設置
                            checkCallback.NoSetUp();
                        }else{
                            putOnBoardStatus_CheckLocalUniqueId(checkCallback,localUniqueid);
                        }
                    } else {
                        // As in the remote-first check, only the device at index 0 is considered.
                        deviceId = remoteDeviceResult.payload.devices.get(0).deviceId;
                        remoteUniqueid = remoteDeviceResult.payload.devices.get(0).uniqueId;
                        // A null remote id throws and ends in onRemoteFail; a null localUniqueid
                        // just fails the match and ends in onLocalFail.
                        if (remoteUniqueid.equals(localUniqueid)) {
                            localAPIImp.cacheSessionToken(remoteUniqueid);
                            String rt5010token = context.getSharedPreferences("RT5010TOKEN", Context.MODE_PRIVATE)
                                    .getString("rt5010token", null);
                            context.getSharedPreferences("RT5010TOKEN", Context.MODE_PRIVATE).edit()
                                    .putString("rt5010token", remoteUniqueid).apply();
                            // onboardStatus comes from the first local call and is not read again
                            // here.
                            checkCallback.onLocalControl(remoteUniqueid,onboardStatus);
                        }else{
                            // A fixed message takes the place of the response body, with code 0.
                            checkCallback.onLocalFail(s, response, 0,"遠端獲取uniqueId與近端不同");
                        }

                    }

                } catch (Exception e) {
                    // Any exception in the try block, including one thrown by a callback method,
                    // becomes onRemoteFail with code 0.
                    checkCallback.onRemoteFail(s, response, 0,s1);
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                Log.i(TAG, "getDeviceOnFail  " + s1);
                // This fires first, so an expired token notifies both onRemoteFail and then
                // tokenExpire.
                checkCallback.onRemoteFail(s, response, i,s1);
                try {
                    RemoteErrorResult remoteDeviceError = JSONParserUtil.fromJson(s1, RemoteErrorResult.class);
                    switch (remoteDeviceError.error.status) {
                        case 401:
                            // A missing error code throws here and is only logged by the catch
                            // below.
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
     * Local-only check with a known id. The token is cached before the request, and a device
     * answering with a different unique_id is reported as NoNetwork.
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
                    if (localuniqueid.equals(unique)) {
                        localAPIImp.cacheSessionToken(localuniqueid);
                        checkCallback.onLocalControl(unique,onboarded);
                    } else {
                        checkCallback.NoNetwork();
                    }
                } catch (com.google.gson.JsonSyntaxException e) {
                    // The raw response body is passed on unchanged.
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
     * Needs deviceId to be set by getdevice first; success maps to onRemoteControl and ignores the
     * body.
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
     * Same outcome set as the remote-first check.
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


}

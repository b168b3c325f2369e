/*
 * Checks that both the remote service and the local device answer with bodies that parse.
 * onSuccess fires only when the local onboard-status reply parses. Any remote reply whose body
 * parses, whether a success or an error, moves on to the local check; anything else ends in
 * NoNetwork. The content of the replies is never inspected.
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

public class CheckRemoteAndLocalNetworkStatus {
    private static final String TAG = "CheckNetwokStatus";
    private final RT5010wMobileAIOTRemoteAPIImp remoteAPIImpapi;
    private final RT5010wMobileAPIImp localAPIImp;
    private Context context;
    private String localUniqueid;
    private String remoteUniqueid;
    private String deviceId;

    public CheckRemoteAndLocalNetworkStatus(Context Context) {
        this.context = Context;
       remoteAPIImpapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(context);
        localAPIImp = RT5010wMobileAPIImp.getInstance(context);
    }

    public void check(CheckCallback checkCallback) {
        remoteAPIImpapi.devices(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess: " + s1);
                try {
                    GetDevicesResponse remoteDeviceResult = JSONParserUtil.fromJson(s1, GetDevicesResponse.class);
                    // Only a body that parses leads to the local check; a parse failure goes to
                    // NoNetwork.
                    getBoardStatus(checkCallback);

                } catch (Exception e) {
                    checkCallback.NoNetwork();
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {

                try {
                    RemoteErrorResult remoteDeviceError = JSONParserUtil.fromJson(s1, RemoteErrorResult.class);
                    // A remote error whose body parses, such as a 401 reply, still proceeds to the
                    // local check.
                    getBoardStatus(checkCallback);
                } catch (Exception e) {
                    // Every branch calls NoNetwork, whatever the value of i.
                    if (i==4){
                        checkCallback.NoNetwork();
                    } else if (i == 6) {
                         checkCallback.NoNetwork();
                    } else {
                        checkCallback.NoNetwork();
                    }

                }
            }
        });
    }


    public void getBoardStatus(CheckCallback checkCallback) {
        localAPIImp.getOnboardStatus(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                Log.i(TAG, "onSuccess_CheckRemoteUniqueId: " + s1);

                try {
                    GetOnboardStatusResult localDeviceResult = JSONParserUtil.fromJson(s1, GetOnboardStatusResult.class);
                    checkCallback.onSuccess();
                } catch (Exception e) {
                    // A body that won't parse triggers both onLocalFail and NoNetwork, in that
                    // order.
                    checkCallback.onLocalFail(s, response, 0,s1);
                    checkCallback.NoNetwork();
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                // A failed local request reports only NoNetwork, without the failure details.
                checkCallback.NoNetwork();
            }
        }) ;
    }






    /**
     * In this class, only onSuccess, NoNetwork and onLocalFail are ever invoked.
     */
    public interface CheckCallback {
        void onSuccess();
        void onLocalControl(String uniqueId,boolean onboarded);
        void NoNetwork();
        void NoLocalNetowrk();

        void onLocalFail(String url, Response response, int code, String responseString);


        void onRemoteControl();

        void onRemoteFail(String url, Response response, int code, String responseString);

    }


}

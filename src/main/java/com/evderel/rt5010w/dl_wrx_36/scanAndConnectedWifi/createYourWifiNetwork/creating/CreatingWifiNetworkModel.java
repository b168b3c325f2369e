/*
 * Writes the 5 GHz settings, then the 2.4 GHz settings, through RT5010wMobileAPI, then asks the
 * device to reload. One SetWifiSettingCallback chains the three requests and tracks its step in
 * currentWifiSetting. Each successful PUT-WIFI_BASIC starts the next request. The caller's
 * SetWifiCallback hears only about a successful reload or a failure. When monkTest is set, the API
 * is MockApi and setWifiSetting reports success without calling it.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.creating;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class CreatingWifiNetworkModel implements ICreatingWifiNetworkModel{


    private Context context;
    private RT5010wMobileAPI api;
    private static final String TAG = "_TAG_"+ CreatingWifiNetworkModel.class.getSimpleName();

    /**
     * Passed as the interface argument, 0 for the 5 GHz write and 1 for the 2.4 GHz write;
     * DEFAULT_ENCRYPTION is sent unchanged with both.
     */
    private static final int WIFI_5GHZ_INTERFACE = 0;
    private static final int WIFI_24GHZ_INTERFACE = 1;
    private static final int DEFAULT_ENCRYPTION = 3;

    /**
     * Read in the constructor and in setWifiSetting; when true, neither of them uses the device
     * API.
     */
    private boolean monkTest = false;



    public CreatingWifiNetworkModel(Context context) {
        this.context = context;
        if (monkTest) {
            api = new MockApi();
        } else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }


    @Override
    public void setWifiSetting(String ssid24G, String password24G, String ssid5G, String password5G, SetWifiCallback callback) {
        Log.i(TAG, "setWifiSetting = 2.4G : " + ssid24G + " , 5G : " + ssid5G);

        if (monkTest) {
            callback.onSuccess();
            return;
        }


        // Only the 5 GHz write starts here; the 2.4 GHz values wait in the callback until that
        // write succeeds.
        api.setWifiSetting(ssid5G, password5G, DEFAULT_ENCRYPTION, WIFI_5GHZ_INTERFACE, new SetWifiSettingCallback(ssid24G,password24G,callback));
    }

    /**
     * One instance serves all three requests because it passes itself as the callback, so its
     * fields must not be shared with another sequence.
     */
    class SetWifiSettingCallback implements RequestCallback{
        String currentWifiSetting;
        String ssid24GHz;
        String password;
        SetWifiCallback setWifiCallback;

        /**
         * The values passed here are the 2.4 GHz SSID and password, and the second write uses
         * them. The log line runs before the fields are set, so it
         * prints null.
         */
        public SetWifiSettingCallback(String ssid24GHz, String password,SetWifiCallback cb) {
            Log.i(TAG, "SetWifiSettingCallback = currentWifiSetting : " + currentWifiSetting + " , 2.4G : " + ssid24GHz);
            this.ssid24GHz = ssid24GHz;
            this.password = password;
            currentWifiSetting = "5GHz";
            this.setWifiCallback = cb;
        }

        @Override
        public void onSuccess(String apiName, Response response, String httpResContent) {
            try {
                // PUT-WIFI_BASIC responses move the sequence forward. A successful reload
                // ends the sequence and the caller is told about it here.
                if (apiName.equals("GET-WIFI_BASIC_RELOAD")) {
                    setWifiCallback.onSuccess();
                } else if (apiName.equals("PUT-WIFI_BASIC")){
                    // The first PUT success finds "5GHz", switches to "2.4GHz" and sends the 2.4
                    // GHz write; the second finds "2.4GHz" and sends the reload. A success from
                    // any other API name calls nothing, and the caller is never told.
                    if ("5GHz".equals(currentWifiSetting)) {
                        currentWifiSetting = "2.4GHz";
                        api.setWifiSetting(ssid24GHz, password, DEFAULT_ENCRYPTION, WIFI_24GHZ_INTERFACE, this);
                    } else if ("2.4GHz".equals(currentWifiSetting)) {
                        api.setWifiSettingReload(this);
                    }
                }
            } catch (Exception e) {
                 // Any exception while sending the next step goes to the two-argument onFail, with
                 // the fixed code string in place of a message.
                 setWifiCallback.onFail(apiName,"LOCAL_ACCESS_ERROR");
            }
        }

        @Override
        public void onFail(String apiName, Response response, int i, String httpResContent) {

            // A failed reload hands the raw response body to the two-argument onFail, which the
            // presenter treats as completion rather than as an error.
            if (apiName.equals("GET-WIFI_BASIC_RELOAD")) {
                setWifiCallback.onFail(apiName,httpResContent);
                return;
            }


            try {
                    // Any other failure is expected to carry an ErrorResult JSON body. If parsing
                    // throws, the raw body is sent with LOCAL_ACCESS_ERROR as its code.
                    ErrorResult errResult = JSONParserUtil.fromJson(httpResContent, ErrorResult.class);
                    String errCode = errResult.errorCode;
                    String errMsg = errResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    setWifiCallback.onFail(apiName,errMsg,errCode);

            } catch (Exception e) {
                setWifiCallback.onFail(apiName,httpResContent,"LOCAL_ACCESS_ERROR");
                Log.i(TAG, httpResContent);
            }
        }


    }




}

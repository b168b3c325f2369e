/*
 * Fetches the device's current data through the local mobile API and passes the first interface's
 * first SSID name and password to the callback. A missing name or password becomes an empty string
 * rather than a failure. A null parse result or any exception in the lookup goes to the
 * two-argument onFail with LOCAL_ACCESS_ERROR. A request failure goes to the three-argument onFail
 * with the message and code parsed from the error body, falling back to the raw body.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_5g;

import android.content.Context;
import android.util.Log;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class Now5gWifiNetworkModel implements INow5gWifiNetworkModel {
    private final static String TAG = "_TAG_" + Now5gWifiNetworkModel.class.getSimpleName();
    private final RT5010wMobileAPI api;
    private final boolean monkTest = false;
    private Context context;

    public Now5gWifiNetworkModel(Context context) {
        this.context = context;
        // The API instance comes from getInstance with the application context, not with the
        // context passed in.
        api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
    }

    @Override
    public void getCurrentData(GetCurrentDataCallback getCurrentDataCallback) {
        api.getCurrentData(new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                try {
                    Log.i(TAG, "getCurrentData onSuccess: " + result);
                    // A null parse result is reported to the caller as a failure.
                    GetCurrentDataResult g = JSONParserUtil.fromJson(result, GetCurrentDataResult.class);
                    if(g == null){
                        getCurrentDataCallback.onFail(api, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    // Index 0 of the interface list is read; an empty interface or SSID list
                    // throws and lands in the catch below. Example: a null name with password
                    // "abc12345" yields ssid "" and password "abc12345".
                    String ssid = g.wifi._interface.get(0).ssid.get(0).name!=null?g.wifi._interface.get(0).ssid.get(0).name:"";
                    String password = g.wifi._interface.get(0).ssid.get(0).password!=null?g.wifi._interface.get(0).ssid.get(0).password:"";
                    getCurrentDataCallback.getSsid(ssid,password);
                }catch (Exception e){
                    getCurrentDataCallback.onFail(api, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String api, Response response, int errorCode, String result) {
                Log.i(TAG, "errorMessage : " + result);
                // If parsing the error body throws, or returns null so that reading errorCode
                // throws, the raw body becomes the message and LOCAL_ACCESS_ERROR the code.
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(result, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getCurrentDataCallback.onFail(api, errMsg, errCode);
                } catch (Exception e) {
                    getCurrentDataCallback.onFail(api, result, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, result);
                }
            }
        });

    }
}

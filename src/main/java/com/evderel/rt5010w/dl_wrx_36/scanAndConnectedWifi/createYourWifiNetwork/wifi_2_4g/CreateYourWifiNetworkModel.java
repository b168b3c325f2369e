/*
 * Fetches the device's current data through the local mobile API and reduces it to one SSID name
 * and password for the callback, or to a failure. A success response is parsed into
 * GetCurrentDataResult and read at the second interface entry (index 1) and its first SSID entry.
 * A parse or lookup problem goes to the two-argument onFail with the literal LOCAL_ACCESS_ERROR. A
 * request failure goes to the three-argument onFail with the message and code parsed from the
 * error body. The model does not switch threads, so callbacks run wherever the API invokes them.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_2_4g;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.BuildConfig;
import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class CreateYourWifiNetworkModel implements ICreateYourWifiNetworkModel {
    private final static String TAG = "_TAG_" + CreateYourWifiNetworkModel.class.getSimpleName();
    private final RT5010wMobileAPI api;
    private boolean monkTest = false;
    private Context context;

    public CreateYourWifiNetworkModel(Context context) {
        this.context = context;
        if (BuildConfig.DEBUG && monkTest) {
            api = new MockApi();
        } else {
            // The API instance comes from getInstance with the application context, not with the
            // context passed in.
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getCurrentData(GetCurrentDataCallback getCurrentDataCallback) {
        api.getCurrentData(new RequestCallback() {
            // Inside this callback, api is the string parameter naming the request, which shadows
            // the field; that string is what the failure callbacks receive.
            @Override
            public void onSuccess(String api, Response response, String result) {
                try {
                    Log.i(TAG, "getCurrentData onSuccess: " + result);
                    if(monkTest){
                        String ssid = "MockSsid";
                        String password = "12345678";
                        getCurrentDataCallback.getSsid(ssid,password);
                    }else{
                        GetCurrentDataResult g = JSONParserUtil.fromJson(result, GetCurrentDataResult.class);
                        // A null parse result or a missing SSID name or password ends the call
                        // and is reported to the caller as a local access failure.
                        if(g == null){
                            getCurrentDataCallback.onFail(api, "LOCAL_ACCESS_ERROR");
                            return;
                        }
                        if(g.wifi._interface.size()<1){
                            getCurrentDataCallback.onFail(api, "LOCAL_ACCESS_ERROR");
                            return;
                        }
                        if(g.wifi._interface.get(1).ssid.get(0).name == null){
                            getCurrentDataCallback.onFail(api, "LOCAL_ACCESS_ERROR");
                            return;
                        }
                        String ssid = g.wifi._interface.get(1).ssid.get(0).name;
                        if(g.wifi._interface.get(1).ssid.get(0).password == null){
                            getCurrentDataCallback.onFail(api, "LOCAL_ACCESS_ERROR");
                            return;
                        }
                        String password = g.wifi._interface.get(1).ssid.get(0).password;
                        getCurrentDataCallback.getSsid(ssid,password);
                    }
                }catch (Exception e){
                    // Any exception in the success path, such as an index past the end of either
                    // list or a null element in the lookup chain, is reported through the
                    // two-argument failure.
                    getCurrentDataCallback.onFail(api, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String api, Response response, int errorCode, String result) {
                Log.i(TAG, "errorMessage : " + result);
                // If parsing the error body throws, or returns null so that reading errorCode
                // throws, the raw body becomes the message and LOCAL_ACCESS_ERROR the code. Note
                // the argument order: message before code.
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

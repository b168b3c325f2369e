/*
 * Fetches the whole settings summary in one device API request and splits the parsed
 * GetSettingStatusResult into three callback calls. Parse errors become a local failure with
 * LOCAL_ACCESS_ERROR. Error replies are parsed as ErrorResult to get the device's code and
 * message, falling back to LOCAL_ACCESS_ERROR and the raw body.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetSettingStatusResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class SettingsModel implements ISettingsModel {

    private boolean monkTest = false;
    private Context context;
    private RT5010wMobileAPI api;

    private static final String TAG = "_TAG_" + SettingsModel.class.getSimpleName();

    public SettingsModel(Context context) {
        this.context = context;

        if (monkTest){
            api = new MockApi();
        }else {
            // Unless monkTest is set, the shared RT5010wMobileAPIImp instance is requested with
            // the application context.
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getSettingStatus(final GetSettingStatusCallback callback) {

        api.getSettingStatus(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String result) {

                Log.i(TAG, "onSuccess: " + result);

                GetSettingStatusResult getSettingStatusResult;

                try {

                    getSettingStatusResult = JSONParserUtil.fromJson(result, GetSettingStatusResult.class);

                    // A null parse result is reported as a local failure, so none of the labels
                    // change.
                    if (getSettingStatusResult == null){
                        callback.onFail(key, "LOCAL_ACCESS_ERROR");
                        return;
                    }

                    // The order is fixed: time location, then LED, then binding. If one of these
                    // callbacks throws, the catch reports onFail after the earlier ones have
                    // already run.
                    callback.getTimeLocation(getSettingStatusResult.time_location);
                    callback.getLedStatus(getSettingStatusResult.led_on);
                    callback.getBindingStatus(getSettingStatusResult.binding);
                }catch (Exception e){

                    String errorCode = "LOCAL_ACCESS_ERROR";
                    // The key and LOCAL_ACCESS_ERROR go to the two-argument form, which carries no
                    // device message.
                    callback.onFail(key, errorCode);
                }
            }

            @Override
            public void onFail(String key, Response response, int code, String result) {

                String errCode;
                String errMsg;
                Log.i(TAG, "errorMessage : " + result);

                try{

                    // A body that is not JSON, or that parses to null so that the field reads
                    // throw, falls through to the catch.
                    ErrorResult errorResult = JSONParserUtil.fromJson(result, ErrorResult.class);

                    errCode = errorResult.errorCode;
                    errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    callback.onFail(key, errMsg, errCode);

                }catch (Exception e){

                    errCode = "LOCAL_ACCESS_ERROR";
                    errMsg = result;
                    callback.onFail(key, errMsg, errCode);
                    Log.i(TAG, errMsg);
                }
            }
        });
    }
}


// EOF

/*
 * Talks to the device API for the LED state and turns each raw reply into ILedModel callback
 * calls. Both requests parse the JSON body with JSONParserUtil. A good read reports led_on, and a
 * good set reports success only when status is "success"; anything that fails to parse becomes a
 * failure with the code LOCAL_ACCESS_ERROR. Error replies are parsed as ErrorResult so the
 * callback gets the device's own code and message, falling back to LOCAL_ACCESS_ERROR and the raw
 * body.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetLedStatusResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutLedStatusResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class LedModel implements ILedModel {

    private static final String TAG = "_TAG_" + LedModel.class.getSimpleName();

    private Context context;

    private RT5010wMobileAPI api;

    private boolean monkTest = false;

    public LedModel(Context context) {
        this.context = context;


        // MockApi is used only while monkTest is true; otherwise RT5010wMobileAPIImp.getInstance
        // is given the application context rather than the one passed in.
        if (monkTest){
            api = new MockApi();
        }else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getLedStatus(GetLedStatusCallback callback) {
        api.getLedStatusResult(new RequestCallback() {
            @Override
            public void onSuccess(String apiTag, Response response, String result) {

                // Mock replies go straight to led_on with no null check or error conversion.
                if (monkTest){
                    GetLedStatusResult getLedStatusResult = JSONParserUtil.fromJson(result, GetLedStatusResult.class);
                    boolean ledStatus = getLedStatusResult.led_on;
                    callback.getLedStatus(ledStatus);

                }else {


                    GetLedStatusResult getLedStatusResult;
                    boolean ledStatus;

                    try {

                        getLedStatusResult = JSONParserUtil.fromJson(result, GetLedStatusResult.class);
                        // A reply that parses to null ends the request here; neither getLedStatus
                        // nor onFail is called.
                        if (getLedStatusResult == null ){
                            return;
                        }
                        ledStatus = getLedStatusResult.led_on;
                        // The callback runs inside the try, so an exception it throws is also
                        // reported as onFail.
                        callback.getLedStatus(ledStatus);
                    }catch (Exception e){

                        String errorCode = "LOCAL_ACCESS_ERROR";

                        // Two-argument form: the tag and LOCAL_ACCESS_ERROR, with no device
                        // message.
                        callback.onFail(apiTag, errorCode);
                    }
                }
            }

            @Override
            public void onFail(String apiTag, Response response, int i, String result) {

                String errCode;
                String errMsg;
                Log.i(TAG, "errorMessage : " + result);

                try{

                    // If the body is not JSON, or parses to null so that reading errorCode throws,
                    // the catch below reports instead.
                    ErrorResult errorResult = JSONParserUtil.fromJson(result, ErrorResult.class);

                    errCode = errorResult.errorCode;
                    errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    callback.onFail(apiTag, errMsg, errCode);


                }catch (Exception e){

                    errCode = "LOCAL_ACCESS_ERROR";
                    // An empty or non-JSON error body is passed through unchanged as the message.
                    errMsg = result;
                    callback.onFail(apiTag, errMsg, errCode);
                    Log.i(TAG, errMsg);
                }
            }
        });

    }

    @Override
    public void setLedStatus(boolean status, SetLedStatusCallback callback) {
        Log.i(TAG, "setLedStatus: " + status);

        api.setLedStatusRequest(status, new RequestCallback() {
            @Override
            public void onSuccess(String apiTag, Response response, String result) {

                PutLedStatusResult putLedStatusResult;

                try {

                    putLedStatusResult = JSONParserUtil.fromJson(result, PutLedStatusResult.class);
                    // A null reply or a missing status is reported as a local failure.
                    if (putLedStatusResult == null || putLedStatusResult.status == null){
                        callback.onFail(apiTag, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    Log.i(TAG, "onSuccess: " + putLedStatusResult.status);

                    // The comparison is exact and case-sensitive: "success" calls onSuccess, while
                    // "Success" or "failed" go to onFail with LOCAL_ACCESS_ERROR.
                    if (putLedStatusResult.status.equals("success")) {
                        callback.onSuccess();
                    } else {
                        String errorCode = "LOCAL_ACCESS_ERROR";
                        callback.onFail(apiTag, errorCode);
                    }

                }catch (Exception e){

                    String errorCode = "LOCAL_ACCESS_ERROR";
                    callback.onFail(apiTag,errorCode);
                }
            }

            @Override
            public void onFail(String apiTag, Response response, int i, String result) {
                String errCode;
                String errMsg;
                Log.i(TAG, "errorMessage : " + result);

                try{

                    // Same error handling as the read: the device code and message when
                    // ErrorResult parses, LOCAL_ACCESS_ERROR and the raw body otherwise.
                    ErrorResult errorResult = JSONParserUtil.fromJson(result, ErrorResult.class);

                    errCode = errorResult.errorCode;
                    errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    callback.onFail(apiTag, errMsg, errCode);


                }catch (Exception e){

                    errCode = "LOCAL_ACCESS_ERROR";
                    errMsg = result;
                    callback.onFail(apiTag, errMsg, errCode);
                    Log.i(TAG, errMsg);
                }
            }
        });

    }
}


// EOF

/*
 * Fetches router status through the mobile API's getRouterInfo request and turns the JSON reply
 * into calls on the caller's callback. A parsed reply yields name and MAC first, then CPU, then
 * memory, with empty strings for a missing name or MAC and "-2" for a missing CPU or memory
 * figure. A null parse, or any exception while handling the reply, becomes the two-argument onFail
 * with LOCAL_ACCESS_ERROR. A failed request becomes the three-argument onFail carrying the code
 * and message parsed from the error body.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetRouterInfoResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class RouterModel implements IRouterModel{
    private static final String TAG = "_TAG_" + RouterModel.class.getSimpleName();
    private RT5010wMobileAPI api;
    private Context context;
    private boolean monkTest = false;

    public RouterModel(Context context) {
        this.context = context;
        if (0 != 0) {
            api = new MockApi();
        } else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getRouterInfo(GetRouterInfoCallback getRouterInfoCallback) {
        api.getRouterInfo(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String result) {
                Log.i(TAG, "getRouterInfo: " + result);
                if (monkTest) {
                    getRouterInfoCallback.getRouterName("Demo router", "203.0.113.88");
                    getRouterInfoCallback.getCpu("78");
                    getRouterInfoCallback.getMemory("87");
                } else {
                    // An exception thrown after some callbacks have run still triggers onFail, so
                    // the caller can receive partial data followed by a failure.
                    try {
                        GetRouterInfoResult rs = JSONParserUtil.fromJson(result, GetRouterInfoResult.class);
                        // An unparseable-to-null reply is reported as the two-argument failure
                        // with a fixed message.
                        if (rs == null) {
                            getRouterInfoCallback.onFail(tag, "LOCAL_ACCESS_ERROR");
                            return;
                        }
                        String name = rs.name != null ? rs.name : "";
                        String mac = rs.mac != null ? rs.mac : "";
                        getRouterInfoCallback.getRouterName(name, mac);

                        // "-2" is the sentinel that the presenter parses to -2 and the activity
                        // treats as "hide the top area"; a numeric string like "78" passes through
                        // unchanged and must parse as an int downstream.
                        String cpu = rs.cpu != null ? rs.cpu : "-2";
                        getRouterInfoCallback.getCpu(cpu);

                        String memory = rs.memory != null ? rs.memory : "-2";
                        getRouterInfoCallback.getMemory(memory);
                    } catch (Exception e) {
                        getRouterInfoCallback.onFail(tag, "LOCAL_ACCESS_ERROR");
                    }
                }
            }

            @Override
            public void onFail(String tag, Response response, int responseCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    // The error body is expected to be JSON with errorCode and errorMessage; if
                    // parsing throws or yields null, the catch reports the raw text with the code
                    // LOCAL_ACCESS_ERROR.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getRouterInfoCallback.onFail(tag, errMsg, errCode);
                } catch (Exception e) {
                    getRouterInfoCallback.onFail(tag, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });
    }
}

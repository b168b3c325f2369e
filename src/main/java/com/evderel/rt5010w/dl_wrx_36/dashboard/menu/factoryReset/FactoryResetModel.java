/*
 * Wraps the router API's factory reset and logout requests and turns their RequestCallback results
 * into IFactoryResetModel callbacks. The API object is picked once in the constructor: MockApi
 * when monkTest is true, otherwise the shared RT5010wMobileAPIImp instance. factoryReset parses
 * the failure text as a JSON ErrorResult to get an error code and message. logout only logs its
 * result.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class FactoryResetModel implements IFactoryResetModel {
    private static final String TAG = "_TAG_" + FactoryResetModel.class.getSimpleName();

    private Context context;
    private RT5010wMobileAPI api;
    /**
     * Read only in the constructor, where true makes it build a MockApi instead of the real API
     * instance.
     */
    private boolean monkTest = false;

    public FactoryResetModel(Context context) {
        this.context = context;
        if (monkTest) {
            api = new MockApi();
        } else {
            // getInstance receives the application context, not whatever context the caller passed
            // in.
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void factoryReset(final FactoryResetCallback factoryResetCallback) {
        api.factoryReset(new RequestCallback() {
            @Override
            public void onSuccess(String requestId, Response response, String successMessage) {
                try {
                    // If the caller's onSuccess throws, the exception is caught and the
                    // two-argument onFail gets "LOCAL_ACCESS_ERROR". So for one request, onSuccess
                    // and onFail can both run.
                    factoryResetCallback.onSuccess();
                } catch (Exception e) {
                    factoryResetCallback.onFail(requestId, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String requestId, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    // On a successful parse, the callback gets the parsed message and code. If
                    // parsing throws, or a null result makes the field reads throw, the raw
                    // errorMessage is passed with code "LOCAL_ACCESS_ERROR" instead. An exception
                    // thrown by the caller's onFail is caught the same way, so onFail can run
                    // twice. The numeric errorCode argument is never forwarded.
                    ErrorResult result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = result.errorCode;
                    String errMsg = result.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    factoryResetCallback.onFail(requestId, errMsg, errCode);
                } catch (Exception e) {
                    factoryResetCallback.onFail(requestId, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });
    }

    @Override
    public void logout(final LogoutCallback callback) {
        // Both outcomes are only logged, and the LogoutCallback passed in is not called.
        api.logout(new RequestCallback() {
            @Override
            public void onSuccess(String requestId, Response response, String successMessage) {
                Log.i(TAG, "onSuccess: logout!");
            }

            @Override
            public void onFail(String requestId, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "onFail:" + errorMessage);
            }
        });
    }

}

package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetGlobalDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetRouterInfoResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class RouterInfoModel implements IRouterInfoModel {

    private static final String TAG = "_TAG_" + RouterInfoModel.class.getSimpleName();
    private Context context;
    private RT5010wMobileAPI api;
    /**
     * Selects MockApi instead of the real API in the constructor; with the field initialised to
     * false, the shared RT5010wMobileAPIImp instance is used.
     */
    private boolean monkTest = false;

    public RouterInfoModel(Context context) {
        this.context = context;
        if (monkTest) {
            api = new MockApi();
        } else {
            // The API instance is obtained with the application context rather than the context
            // passed in.
            api = RT5010wMobileAPIImp.getInstance((context.getApplicationContext()));
        }
    }

    @Override
    public void getGlobalInfo(GetGlobalInfoCallback getGlobalInfoCallback) {
        // No thread switching happens here; the callbacks run on whatever thread the API invokes
        // onSuccess or onFail on, so callers must post UI work themselves.
        api.getGlobalData(new RequestCallback() {
            @Override
            public void onSuccess(String httpType, Response response, String content) {
                try {
                    GetGlobalDataResult result = JSONParserUtil.fromJson(content, GetGlobalDataResult.class);

                    // A null parse result is reported as a local failure.
                    if (result == null) {
                        getGlobalInfoCallback.onFail(httpType, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    Log.i(TAG,"getGlobalInfo ");

                    // Three separate callbacks fire in this order, so a listener that ends a
                    // loading state should do it on the last one, getHardwareVersion.
                    getGlobalInfoCallback.getModelName(result.model_name);
                    getGlobalInfoCallback.getFirmwareVersion(result.firmware_version);
                    getGlobalInfoCallback.getHardwareVersion(result.hardware_version);
                } catch (Exception e) {
                    // Exceptions from parsing and from the callbacks above both land here, so a
                    // throwing callback also produces a LOCAL_ACCESS_ERROR failure.
                    getGlobalInfoCallback.onFail(httpType, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String httpType, Response response, int code, String content) {
                String errCode; String errMsg;
                Log.i(TAG, "errorMessage : " + content);
                try {
                    // A null or malformed body makes the field access throw and routes to the
                    // catch, where the raw content becomes the message and LOCAL_ACCESS_ERROR the
                    // code.
                    ErrorResult result = JSONParserUtil.fromJson(content, ErrorResult.class);
                    errCode = result.errorCode;
                    errMsg  = result.errorMessage;

                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getGlobalInfoCallback.onFail(httpType, errMsg, errCode);
                } catch (Exception e) {
                    getGlobalInfoCallback.onFail(httpType, content, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, content);
                }
            }
        });
    }

    @Override
    public void getRouterInfo(GetRouterInfoCallback routerInfoCallback) {

        api.getRouterInfo(new RequestCallback() {
            @Override
            public void onSuccess(String httpType, Response response, String content) {
                try {

                    GetRouterInfoResult result = JSONParserUtil.fromJson(content, GetRouterInfoResult.class);

                    Log.i(TAG, "getRouter name _onSuccess " + result.name);

                    if (result == null) return;

                    // A response without a name is reported as a local failure.
                    if (result.name != null) {
                        Log.i(TAG, "getRouter name : " + result.name);
                        // The name is delivered as-is, so an empty string still counts as success.
                        routerInfoCallback.getRouterName(result.name);
                    } else {
                        routerInfoCallback.onFail(httpType, "LOCAL_ACCESS_ERROR");
                    }
                } catch (Exception e) {
                    routerInfoCallback.onFail(httpType, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String httpType, Response response, int code, String content) {
                String errCode; String errMsg;
                Log.i(TAG, "errorMessage : " + content);
                try {
                    // Same error translation as getGlobalInfo: the parsed errorCode and
                    // errorMessage are forwarded, or the raw content with LOCAL_ACCESS_ERROR if
                    // parsing fails.
                    ErrorResult result = JSONParserUtil.fromJson(content, ErrorResult.class);
                    errCode = result.errorCode;
                    errMsg  = result.errorMessage;

                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    routerInfoCallback.onFail(httpType, errMsg, errCode);
                } catch (Exception e) {
                    routerInfoCallback.onFail(httpType, content, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, content);
                }
            }
        });

    }

}

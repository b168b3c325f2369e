/*
 * Wraps the router's local API for reading and changing QoS bandwidth, turning JSON replies into
 * calls on typed callbacks. getQosInfo parses the reply. When either direction comes back as -1,
 * it writes 100/100 through setQosStatus_to_default, whose success calls getQosInfo again, so the
 * caller's answer comes from that second read. A complete read and a successful setQosStatus both
 * store the enabled flag under QOS_ENABLED in the "qos_enabled" preferences. Each failure path,
 * parse exceptions included, ends in one of the callback's onFail overloads, with
 * "LOCAL_ACCESS_ERROR" as the code when the reply cannot be read.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetQosResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class QosModel implements IQosModel {
    private static final String TAG  = "_TAG_" + QosModel.class.getSimpleName();
    private RT5010wMobileAPI api;
    private Context context;
    /**
     * Picks the API implementation in the constructor: true builds a MockApi, false takes the
     * shared RT5010wMobileAPIImp instance. Changing it after construction has no effect.
     */
    private boolean monkTest = false;



    public QosModel(Context context) {
        this.context = context;
        if(monkTest){
            api = new MockApi();
        }else{
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    /**
     * The success callback receives upstream before downstream, which is the reverse of the
     * downStream, upStream parameter order used by the two set methods below.
     */
    @Override
    public void getQosInfo(final IQosModel.GetQosInfoCallback getQosInfoCallback){
        api.getQosInfo(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String result) {
                try {
                    Log.i(TAG, "getQosInfo_onSuccess: " + result);
                    GetQosResult getQosResult = JSONParserUtil.fromJson(result, GetQosResult.class);

                    // A null parse result is reported as a local failure.
                    if(getQosResult == null) {
                        getQosInfoCallback.onFail(key,  "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    // unset bandwidth values are reset to defaults, then fetched again
                    if(getQosResult.downstream == -1 || getQosResult.upstream == -1){
                        // The reported enabled flag is kept while both directions become 100, and
                        // the callback is handed on, so this reply itself is never reported.
                        // Example: downstream -1 with upstream 50 also takes this branch and ends
                        // at 100/100.
                        setQosStatus_to_default(getQosResult.enabled,100, 100,getQosInfoCallback);
                        return;
                    }
                    // The flag is cached only from a complete reply, because the -1 branch above
                    // returns before this write.
                    SharedPreferences sp = context.getSharedPreferences("qos_enabled", Context.MODE_PRIVATE);
                    sp.edit().putBoolean("QOS_ENABLED", getQosResult.enabled).apply();
                    getQosInfoCallback.onSuccess(getQosResult.enabled,getQosResult.upstream, getQosResult.downstream);
                } catch (Exception e) {
                    // Any exception here, including one thrown from the callback itself, is
                    // reported as a local failure.
                    Log.i(TAG, "getQosInfo_onSuccess_catch: " + result);
                    getQosInfoCallback.onFail(key,  "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String key, Response response, int errorCode, String result) {
                // A null parse result makes the field reads throw, which lands in the catch below.
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(result, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    getQosInfoCallback.onFail(key,errMsg, errCode);
                    Log.i(TAG, "errCode : "+errCode+", errMsg: "+errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "errorMessage : "+result);
                    // The raw body becomes the message when it cannot be read as an ErrorResult,
                    // with LOCAL_ACCESS_ERROR as the code.
                    getQosInfoCallback.onFail(key,  result, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }

    /**
     * Sends the flag and both bandwidths, downstream first. On a success status, the flag is
     * stored before onSuccess runs, so readers of QOS_ENABLED see the new value when the callback
     * fires.
     */
    @Override
    public void setQosStatus(final boolean isChecked, int downStream, int upStream, final PutQosStatusCallback putQosStatusCallback){
        api.setQosBandwidth(isChecked, downStream, upStream, new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String result) {
                try {
                    BasicResult basicResult = JSONParserUtil.fromJson(result, BasicResult.class);
                    Log.i(TAG, "setQosInfo_onSuccess: " + result);
                    // A status without "success" reports a failure, and the stored flag is left
                    // as it was.
                    if(basicResult.status.contains("success")){
                        SharedPreferences sp = context.getSharedPreferences("qos_enabled", Context.MODE_PRIVATE);
                        sp.edit().putBoolean("QOS_ENABLED", isChecked).apply();
                        putQosStatusCallback.onSuccess();
                    }else{
                        putQosStatusCallback.onFail(key,  "LOCAL_ACCESS_ERROR");
                    }
                } catch (Exception e) {
                    Log.i(TAG, "setQosInfo_onSuccess_catch: " + result);
                    putQosStatusCallback.onFail(key,  "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String key, Response response, int errorCode, String result) {
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(result, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    putQosStatusCallback.onFail(key,errMsg,errCode);
                    Log.i(TAG, "errCode : "+errCode+", errMsg: "+errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "errorMessage : "+result);
                    putQosStatusCallback.onFail(key,  result, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }

    /**
     * Writes the given bandwidths and, on a success status, chains into getQosInfo with the same
     * callback instead of reporting success itself. The chained read stores the enabled flag once
     * it gets set values back. A rejected status or an unreadable reply goes to the two-argument
     * onFail.
     */
    public void setQosStatus_to_default(boolean isChecked, int downStream, int upStream, final GetQosInfoCallback getQosInfoCallback){
        api.setQosBandwidth(isChecked, downStream, upStream, new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String result) {
                try {
                    BasicResult basicResult = JSONParserUtil.fromJson(result, BasicResult.class);
                    Log.i(TAG, "setQosInfo_onSuccess: " + result);
                    // Uses contains rather than equals, so any status text that includes "success"
                    // counts.
                    if(basicResult.status.contains("success")){
                        getQosInfo(getQosInfoCallback);
                    }else{
                        getQosInfoCallback.onFail(key,  "LOCAL_ACCESS_ERROR");
                    }
                } catch (Exception e) {
                    Log.i(TAG, "setQosInfo_onSuccess_catch: " + result);
                    getQosInfoCallback.onFail(key,  "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String key, Response response, int errorCode, String result) {
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(result, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    getQosInfoCallback.onFail(key,errMsg,errCode);
                    Log.i(TAG, "errCode : "+errCode+", errMsg: "+errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, "errorMessage : "+result);
                    getQosInfoCallback.onFail(key,  result, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }
}

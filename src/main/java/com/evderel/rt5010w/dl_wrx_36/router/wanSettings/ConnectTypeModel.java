/*
 * Sends WAN connection-type changes (DHCP, PPPoE, static) and the current-WAN read to the router
 * API, and turns each raw RequestCallback result into the narrower callbacks of IConnectTypeModel.
 * Each method makes one asynchronous API call. On success it either signals onSuccess or, for
 * getWan, parses the JSON into a WanBean. The four failure paths share one scheme: try to parse
 * errorMessage as an ErrorResult JSON body; if that throws, map transport codes 4 and 6 to fixed
 * keys and send anything else to an error dialog.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;
import com.google.gson.JsonSyntaxException;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataWanResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ConnectTypeModel implements IConnectTypeModel{
    private static final String TAG = "ConnectTypeModel";
    private Context context;
    /**
     * Chosen once in the constructor; every request in this class goes through it.
     */
    private RT5010wMobileAPI api;
    /**
     * When true, the constructor builds a MockApi instead of the shared API instance; as declared
     * it is false.
     */
    private boolean isMock = false;

    public ConnectTypeModel(Context context){
        this.context = context;
        if(isMock){
            api = new MockApi();
        }else {
            // The shared API instance is obtained with the application context, not the context
            // passed in.
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void setDhcp(final SetDhcpCallback setDhcpCallback) {


        // The DHCP request takes only the callback, with no parameters, and the result body is
        // ignored on success.
        api.setCurrentDataWanTypeDhcp(new RequestCallback() {

            @Override
            public void onSuccess(String taskId, Response response, String result) {
                setDhcpCallback.onSuccess();
            }

            @Override
            public void onFail(String taskId, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                // If errorMessage parses as an ErrorResult, the router's own errorCode string
                // becomes the message passed on, while errorCode stays the numeric transport code.
                // A null parse result makes the field read throw, which also lands in the catch
                // below.
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    Log.i(TAG, "errCode : " + errCode +
                            ", errMsg: " + errorResult.errorMessage);
                    setDhcpCallback.onError(taskId, errorCode, errCode);
                }catch (Exception e){

                    // Reached for any parse failure. For example, errorCode 4 with a non-JSON
                    // message gives onError(taskId, 4, "API_TIME_OUT"), while errorCode 5 gives a
                    // dialog titled "Error" that shows the raw message.
                    if(errorCode == 4){
                            setDhcpCallback.onError(taskId, errorCode, "API_TIME_OUT");
                    }else if(errorCode == 6){
                            setDhcpCallback.onError(taskId, errorCode, "LOCAL_ACCESS_ERROR");
                    }else {
                        setDhcpCallback.onShowErrorDialog("Error", errorMessage);
                    }


                }


            }
        });

    }

    @Override
    public void setPppoe(String userName, String password, final SetPppoeCallback setPppoeCallback) {
        // Failure handling is the same as in setDhcp; the credentials go to the API unchanged,
        // with no checks here.
        api.setCurrentDataWanTypePppoe(userName, password, new RequestCallback() {
            @Override
            public void onSuccess(String taskId, Response response, String result) {
                setPppoeCallback.onSuccess();
            }

            @Override
            public void onFail(String taskId, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    Log.i(TAG, "errCode : " + errCode +
                            ", errMsg: " + errorResult.errorMessage);
                    setPppoeCallback.onError(taskId, errorCode, errCode);
                }catch (Exception e){
                    if(errorCode == 4){
                        setPppoeCallback.onError(taskId, errorCode, "API_TIME_OUT");
                    }else if(errorCode == 6){
                        setPppoeCallback.onError(taskId, errorCode, "LOCAL_ACCESS_ERROR");
                    }else {
                        setPppoeCallback.onShowErrorDialog("Error", errorMessage);
                    }


                }
            }
        });
    }

    @Override
    public void setStatic(String ip, String subnetmask, String gateway, String dns, String dns2, final SetStaticCallback setStaticCallback) {
        // The five address strings are passed through exactly as given, and this method does no
        // format check.
        api.setCurrentDataWanTypeStatic(ip, subnetmask, gateway, dns, dns2, new RequestCallback() {
            @Override
            public void onSuccess(String taskId, Response response, String result) {
                setStaticCallback.onSuccess();
            }

            @Override
            public void onFail(String taskId, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    Log.i(TAG, "errCode : " + errCode +
                            ", errMsg: " + errorResult.errorMessage);
                    setStaticCallback.onError(taskId, errorCode, errCode);
                }catch (Exception e){
                    if(errorCode == 4){
                        setStaticCallback.onError(taskId, errorCode, "API_TIME_OUT");
                    }else if(errorCode == 6){
                        setStaticCallback.onError(taskId, errorCode, "LOCAL_ACCESS_ERROR");
                    }else {
                        setStaticCallback.onShowErrorDialog("Error", errorMessage);
                    }


                }
            }
        });
    }

    @Override
    public void getWan(final GetWanCallBack getWanCallBack) {
        api.getCurrentDataWan(new RequestCallback() {
            @Override
            public void onSuccess(String taskId, Response response, String result) {
                Log.i(TAG, "onSuccess: " + result);
                // JSON syntax errors become onError with code 0, the raw body as message and key
                // JSON_ERROR; other runtime exceptions from this block are not caught here.
                try {
                    GetCurrentDataWanResult currentData = JSONParserUtil.fromJson(result, GetCurrentDataWanResult.class);
                    // A null parse result, or a response without a wan object, is treated the same
                    // as malformed JSON.
                    GetCurrentDataWanResult._Wan wanBean = currentData != null ? currentData.wan : null;
                    WanBean bean;
                    if(wanBean != null) {
                        // The response's dns1 goes to WanBean.dns and connectype goes to
                        // connectType; the other fields keep their names.
                        bean = new WanBean(wanBean.ip,
                                wanBean.submask,
                                wanBean.dns1,
                                wanBean.dns2,
                                wanBean.connectype,
                                wanBean.username,
                                wanBean.password,
                                wanBean.server,
                                wanBean.gateway,
                                wanBean._interface
                        );

                        getWanCallBack.onSuccess(bean);
                    }else {
                        getWanCallBack.onError(taskId, 0,result, "JSON_ERROR");
                    }



                }catch (JsonSyntaxException e){
                   getWanCallBack.onError(taskId, 0,result, "JSON_ERROR");
                }
            }

            @Override
            public void onFail(String taskId, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "onFail: ");
                try {
                    // Unlike the setters, a parseable ErrorResult is not forwarded: errCode and
                    // errMsg are read, but the callback gets the raw errorMessage with key
                    // JSON_ERROR.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    getWanCallBack.onError(taskId, errorCode, errorMessage, "JSON_ERROR");
                }catch (Exception e){
                    // On parse failure this uses the same code mapping as the setters, except that
                    // the dialog title here is lowercase "error".
                    if(errorCode == 4){
                        getWanCallBack.onError(taskId, errorCode, errorMessage, "API_TIME_OUT");
                    }else if(errorCode == 6){
                        getWanCallBack.onError(taskId, errorCode, errorMessage, "LOCAL_ACCESS_ERROR");
                    }else {
                        getWanCallBack.onShowErrorDialog("error", errorMessage);
                    }

                }
            }
        });
    }

}

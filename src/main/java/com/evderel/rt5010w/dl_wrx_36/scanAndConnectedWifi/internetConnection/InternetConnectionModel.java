/*
 * Sends the internet setup requests to the device API and turns its raw callbacks into the typed
 * success and failure callbacks of IInternetConnectionModel. Each setter passes its arguments to
 * the API. On failure it tries to parse the error text as a JSON ErrorResult to extract a code and
 * a message. checkNetworkStatus reads the device's current data and maps its network_status field
 * to an online flag. The API instance is chosen once in the constructor, so every call on one
 * model goes to the same backend.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class InternetConnectionModel implements IInternetConnectionModel {

    private RT5010wMobileAPI api;
    private Context context;
    private static final String TAG = "_TAG_" + InternetConnectionModel.class.getSimpleName();
    /**
     * When true, the constructor uses MockApi and checkNetworkStatus reports online without
     * parsing the response. It is never assigned after its declaration.
     */
    private boolean isMock = false;

    public InternetConnectionModel(Context context) {
        this.context = context;
        if (isMock) {
            api = new MockApi();
        } else {
            // Passing the application context rather than the caller's Context keeps the shared
            // instance from referring to a short-lived Activity.
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void setDhcp(final SetDhcpCallback setDhcpCallback) {
        api.setCurrentDataWanTypeDhcp(new RequestCallback() {
            @Override
            public void onSuccess(String keyName, Response response, String jsonString) {
                // If the caller's onSuccess throws, the two-argument onFail is called with
                // "LOCAL_ACCESS_ERROR" as the message, so one request can produce both a success
                // call and a failure call.
                try {
                    setDhcpCallback.onSuccess();
                } catch (Exception e) {
                    setDhcpCallback.onFail(keyName, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String keyName, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    // errorMessage is parsed as an ErrorResult body. If parsing throws, or returns
                    // null so that reading errorCode throws NullPointerException, the catch passes
                    // the raw text on with "LOCAL_ACCESS_ERROR" as the code.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    setDhcpCallback.onFail(keyName, errMsg, errCode);
                } catch (Exception e) {
                    setDhcpCallback.onFail(keyName, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });

    }

    @Override
    public void setPppoe(String userName, String password, final SetPppoeCallback setPppoeCallback) {
        api.setCurrentDataWanTypePppoe(userName, password, new RequestCallback() {
            @Override
            public void onSuccess(String keyName, Response response, String jsonString) {
                try {
                    setPppoeCallback.onSuccess();
                } catch (Exception e) {
                    setPppoeCallback.onFail(keyName, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String keyName, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    // Same parse-then-fallback as setDhcp: a parsed body supplies the code and
                    // message, otherwise the raw text goes out with code "LOCAL_ACCESS_ERROR".
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    setPppoeCallback.onFail(keyName, errMsg, errCode);
                } catch (Exception e) {
                    setPppoeCallback.onFail(keyName, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }

            }
        });
    }

    @Override
    public void setStatic(String ipAddr, String subnet, String gateway, String primaryDNS, String secondaryDNS, final SetStaticCallback setStaticCallback) {
        // The five address strings go to the API unchanged and in this order; no format checking
        // happens here.
        api.setCurrentDataWanTypeStatic(ipAddr, subnet, gateway, primaryDNS, secondaryDNS, new RequestCallback() {
            @Override
            public void onSuccess(String keyName, Response response, String jsonString) {
                try {
                    setStaticCallback.onSuccess();
                } catch (Exception e) {
                    setStaticCallback.onFail(keyName, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String keyName, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    setStaticCallback.onFail(keyName, errMsg, errCode);
                } catch (Exception e) {
                    setStaticCallback.onFail(keyName, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });
    }

    @Override
    public void checkNetworkStatus(final CheckNetworkStatusCallback checkNetworkStatusCallback) {
        api.getCurrentData(new RequestCallback() {
            @Override
            public void onSuccess(String keyName, Response response, String jsonString) {

                if (isMock) {
                    checkNetworkStatusCallback.onSuccess(true);
                } else {
                    try {
                        Log.i(TAG, " GetCurrentDataResult :" + jsonString);
                        // Malformed JSON throws here, lands in the catch below and is reported
                        // through the two-argument onFail.
                        GetCurrentDataResult currentDataResult = JSONParserUtil.fromJson(jsonString, GetCurrentDataResult.class);

                        // A null parse result or a missing network_status is reported like a
                        // parse error.
                        if (currentDataResult == null || currentDataResult.network_status == null) {
                            checkNetworkStatusCallback.onFail(keyName, "LOCAL_ACCESS_ERROR");
                            return;
                        }
                        // Any value other than "Online" counts as offline.
                        if (currentDataResult.network_status.equals("Online")) {
                            // The match is exact and case-sensitive, so a value of "online" would
                            // report false.
                            checkNetworkStatusCallback.onSuccess(true);
                        } else {
                            checkNetworkStatusCallback.onSuccess(false);
                        }
                    } catch (Exception e) {
                        // Also reached when the caller's own onSuccess throws, which then receives
                        // a second, failure callback.
                        checkNetworkStatusCallback.onFail(keyName, "LOCAL_ACCESS_ERROR");
                    }
                }

            }

            @Override
            public void onFail(String keyName, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    // Failure handling matches the setters: the code and message come from the
                    // ErrorResult when it parses.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    checkNetworkStatusCallback.onFail(keyName, errMsg, errCode);
                } catch (Exception e) {
                    checkNetworkStatusCallback.onFail(keyName, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });
    }

}

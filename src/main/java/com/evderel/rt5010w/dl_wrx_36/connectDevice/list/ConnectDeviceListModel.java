/*
 * Fetches connected clients, blocked devices and Wi-Fi radio state from the router API and turns
 * each JSON reply into calls on the caller's callback. Each method issues one request. Its success
 * handler parses the body with JSONParserUtil, and its failure handler tries to parse the error
 * body as an ErrorResult. An exception while handling a success, such as a parse error or a null
 * field, is reported through the two-argument onFail with LOCAL_ACCESS_ERROR. A failed request
 * reports the server's message and code, or the raw error text with LOCAL_ACCESS_ERROR when that
 * body does not parse.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetBlockedListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetClientListResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetCurrentDataWifiResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ConnectDeviceListModel implements IConnectDeviceListModel {
    private static final String TAG = "_TAG_" + ConnectDeviceListModel.class.getSimpleName();
    private boolean monkTest = false;
    private Context context;
    private RT5010wMobileAPI api;


    /**
     * Picks MockApi when monkTest is true, otherwise the shared RT5010wMobileAPIImp instance built
     * from the application context rather than the given context.
     */
    public ConnectDeviceListModel(Context context) {
        this.context = context;
        if (monkTest) {
            api = new MockApi();
        } else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getClientListInfo(final GetClinetListCallback getCallback) {
        api.getClientList(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String responseString) {
                try {
                    Log.i(TAG, "onSuccess: " + responseString);
                    GetClientListResult result = JSONParserUtil.fromJson(responseString, GetClientListResult.class);
                    // A missing client_list is passed on as a null list, for which the caller only
                    // hides its progress.
                    if (result.client_list == null) { getCallback.getClientList("", null); return; }
                    List<GetClientListResult.Client> clients = result.client_list;
                    // Defaults to an empty string when the reply has no current_client, so the
                    // callback gets a non-null string on this path as well as on the missing-list
                    // path.
                    String current_client = "";
                    if (result.current_client != null) {
                        current_client = result.current_client;
                    }
                    // unnamed devices report their MAC as name; show it in upper case
                    for (int i = 0; i < clients.size(); i++) {
                        // A client with a null name throws here, and the whole reply then ends in
                        // onFail instead of a partial list. Example: name and mac both
                        // "aa:bb:cc:dd:ee:ff" leave with name "AA:BB:CC:DD:EE:FF" and the mac
                        // unchanged.
                        if (clients.get(i).name.equals(clients.get(i).mac)) {
                            clients.get(i).name = clients.get(i).mac.toUpperCase();
                            clients.get(i).mac = clients.get(i).mac;
                        } else {
                            clients.get(i).mac = clients.get(i).mac;
                        }
                    }

                    Log.i(TAG, "change_mac: " + clients.toString());
                    getCallback.getClientList(current_client, clients);
                } catch (Exception e) {
                    getCallback.onFail(tag, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String tag, Response response, int httpCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                // The error body is read as JSON with errorCode and errorMessage; if that parse
                // throws, the raw text is forwarded with LOCAL_ACCESS_ERROR.
                try {
                    ErrorResult result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = result.errorCode;
                    String errMsg = result.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getCallback.onFail(tag, errMsg, errCode);
                } catch (Exception e) {
                    getCallback.onFail(tag, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }
            }
        });
    }

    @Override
    public void getBlockList(final GetBlockListCallback getBlockcallback) {
        api.getBlockedList(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String responseString) {
                try {
                    GetBlockedListResult result = JSONParserUtil.fromJson(responseString, GetBlockedListResult.class);
                    Log.i(TAG, "onSuccess: " + result);
                    // Unlike getClientListInfo, a missing block_list returns without calling
                    // either callback method.
                    if (result.block_list == null) return;
                    List<GetBlockedListResult.BlockedDevice> clients = result.block_list;
                    // unnamed devices report their MAC as name; show it in upper case
                    for (int i = 0; i < clients.size(); i++) {
                        // Applies the same upper-casing of MAC-named entries as the client list,
                        // and a null name likewise ends in onFail.
                        if (clients.get(i).name.equals(clients.get(i).mac)) {
                            clients.get(i).name = clients.get(i).mac.toUpperCase();
                            clients.get(i).mac = clients.get(i).mac;
                        } else {
                            clients.get(i).mac = clients.get(i).mac;
                        }
                    }
                    getBlockcallback.getBlockList(clients);
                } catch (Exception e) {
                    getBlockcallback.onFail(tag, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "onSuccess_catch: " + responseString);
                }
            }

            @Override
            public void onFail(String tag, Response response, int httpCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                // Uses the same error-body parsing and fallback as the client list request.
                try {
                    ErrorResult result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = result.errorCode;
                    String errMsg = result.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getBlockcallback.onFail(tag, errMsg, errCode);
                } catch (Exception e) {
                    getBlockcallback.onFail(tag, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }

            }
        });
    }

    @Override
    public void getCurrentDataWifi(final GetCurrentDataWifiCallback callback) {
        api.getCurrentDataWifi(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String responseString) {
                try {
                    GetCurrentDataWifiResult result = JSONParserUtil.fromJson(responseString, GetCurrentDataWifiResult.class);
                    Log.i(TAG, "onSuccess: " + result);
                    // Reads exactly two SSIDs from each of two interfaces. A shorter list throws
                    // and ends in onFail, while a null enabled flag is reported as
                    // noDeviceConnected rather than as an error.
                    if (result.wifi._interface.get(0).ssid.get(0).enabled == null
                            || result.wifi._interface.get(0).ssid.get(1).enabled == null
                            || result.wifi._interface.get(1).ssid.get(0).enabled == null
                            || result.wifi._interface.get(1).ssid.get(1).enabled == null
                    ) {
                        callback.noDeviceConnected();
                    } else {
                        // interface 0 is 2.4 GHz, interface 1 is 5 GHz
                        boolean wifi_5_1 = result.wifi._interface.get(1).ssid.get(0).enabled;
                        boolean wifi_5_2 = result.wifi._interface.get(1).ssid.get(1).enabled;
                        boolean wifi_1 = result.wifi._interface.get(0).ssid.get(0).enabled;
                        boolean wifi_2 = result.wifi._interface.get(0).ssid.get(1).enabled;
                        // A band counts as enabled when either of its two SSIDs is. Example:
                        // interface 0 flags true and false give wifi_2_enable true, and interface
                        // 1 flags false and false give wifi_5_enable false.
                        boolean wifi_2_enable = false;
                        if (wifi_1 || wifi_2) {
                            wifi_2_enable = true;
                        }
                        boolean wifi_5_enable = false;
                        if (wifi_5_1 || wifi_5_2) {
                            wifi_5_enable = true;
                        }

                        Log.i(TAG, "getCurrentDataWifi: " + wifi_5_enable + "  " + wifi_2_enable);
                        // The 5 GHz result is passed first, then the 2.4 GHz one.
                        callback.isWifiEnable(wifi_5_enable, wifi_2_enable);
                    }
                } catch (Exception e) {
                    // This also catches a missing wifi or _interface object, as well as unparsable
                    // JSON.
                    callback.onFail(tag, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "onSuccess_catch: " + responseString);
                }
            }

            @Override
            public void onFail(String tag, Response response, int httpCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                // Parses the error body as in the other two requests, forwarding the server's
                // message and code or the raw text with LOCAL_ACCESS_ERROR.
                try {
                    ErrorResult result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = result.errorCode;
                    String errMsg = result.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    callback.onFail(tag, errMsg, errCode);
                } catch (Exception e) {
                    callback.onFail(tag, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, errorMessage);
                }

            }
        });
    }

}

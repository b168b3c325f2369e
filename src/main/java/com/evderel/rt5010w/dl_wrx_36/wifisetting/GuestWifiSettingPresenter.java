/*
 * Saves guest Wi-Fi settings: save() reads the network name, password, encryption label and an
 * integer from the view, turns the label into a numeric code and sends it all through the
 * singleton mobile API. Both API callbacks are routed back through runUiThread, so every view
 * update happens in a Runnable handed to the view. On success a reload request and a countdown
 * follow; on failure an error key is picked from the reply or the error type. getGloabal fetches
 * global data and then moves to the dashboard or to the join screen.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.wifisetting.reconnect.JoinActivity;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.HashMap;
import java.util.Map;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class GuestWifiSettingPresenter {


    private static final String TAG = "WifiSettingPresenter";

    private IWifiSettingView mainView;
    private RT5010wMobileAPIImp ap5010wMobileAPI;
    private Context context;
    /**
     * Filled anew on each save() call and never cleared, so labels from earlier calls stay in the
     * map unless a later put replaces them.
     */
    private Map<String, Integer> security_map_String_to_int = new HashMap<>();
    private Map<Integer, String> security_map_int_to_String = new HashMap<>();


    public GuestWifiSettingPresenter(IWifiSettingView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        ap5010wMobileAPI = RT5010wMobileAPIImp.getInstance(context);
    }

    public void save() {
        Log.i(TAG, "save: ");

        final String SSID = mainView.getNetworkName();
        final String passcode = mainView.getPassword();
        final String encrypt_String = mainView.getEncryptionValue();


        final int inter = mainView.getInterValue();
        mainView.showProgress();

        // "None" is put before the cached list, so a cached entry also named "None" replaces the
        // 8.
        security_map_String_to_int.put("None", 8);
        for (NameValuePair item : ap5010wMobileAPI.getCacheWifiSecurityList()) {
            security_map_String_to_int.put(item.name, item.value);
            Log.i(TAG, "save: " + item.name);
        }

        Log.i(TAG, "save encrypt: " + security_map_String_to_int.get(encrypt_String));
        // The code sent is looked up by the exact label the view returned, so the label must match
        // a cached list name or "None".
        ap5010wMobileAPI.setGuestWifiSetting(SSID, passcode, security_map_String_to_int.get(encrypt_String), inter,
                new RequestCallback() {
                    @Override
                    public void onSuccess(final String key, Response response, final String content) {
                        Log.i(TAG, "key :" + key + ", content :" + content);
                        // The reply is parsed inside the Runnable, so parsing and every view
                        // change run where the view's runOnMainThread puts them.
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BasicResult basicResult = JSONParserUtil.fromJson(content, BasicResult.class);
                                    // A parsed "error" status closes the screen with the dialog; a
                                    // parse exception or a null status ends in the catch, which
                                    // shows the same key but leaves the screen open.
                                    if (basicResult.status.equals("error")) {
                                        mainView.hideProgress();
                                        mainView.showErrorDialogAndFinish("ERR_BANDSTEERING");
                                    } else {
                                        mainView.hideProgress();
                                        // The reload is requested only after the settings call
                                        // returns a non-error status, and the countdown is shown
                                        // after that request is made.
                                        setWifiSettingReload();

                                        mainView.showCountDownProgressBar();
                                    }
                                } catch (Exception e) {
                                    Log.i(TAG, "run: " + e);
                                    mainView.hideProgress();
                                    mainView.showErrorDialog("ERR_BANDSTEERING");
                                }
                            }
                        });
                    }

                    @Override
                    public void onFail(final String key, Response response, final int errorType, final String errorMessage) {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainView.hideProgress();
                                try {
                                    // The raw key and message are shown first, then errorMessage
                                    // is parsed as an ErrorResult so its errorCode picks the
                                    // dialog.
                                    mainView.showToast("API Fail:" + key + " errorMessage: " + errorMessage);
                                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                                    String error = errorResult.errorMessage;
                                    String code = errorResult.errorCode;
                                    mainView.showErrorDialog(code);
                                } catch (Exception e) {
                                    // Reached when errorMessage is not parseable JSON: errorType 4
                                    // maps to "API_TIME_OUT", 6 to "LOCAL_ACCESS_ERROR", and any
                                    // other value shows the raw message under the title "Error".
                                    if (errorType == 4) {
                                        mainView.showErrorDialog("API_TIME_OUT");
                                    } else if (errorType == 6) {
                                        mainView.showErrorDialog("LOCAL_ACCESS_ERROR");
                                    } else {
                                        mainView.showErrorDialog("Error", errorMessage);
                                    }
                                }
                            }
                        });
                    }
                });
    }

    public void setWifiSettingReload() {
        ap5010wMobileAPI.setWifiSettingReload();
    }

    /**
     * With a null view the Runnable is dropped and never runs.
     */
    public void runUiThread(Runnable runnable) {
        if (mainView != null)
            mainView.runOnMainThread(runnable);
    }

    /**
     * Every successful reply leads to the dashboard whatever its status; a parse exception also
     * does, but without hiding the progress indicator.
     */
    public void getGloabal() {
        mainView.showProgress();
        ap5010wMobileAPI.getGlobalData(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BasicResult result = JSONParserUtil.fromJson(content, BasicResult.class);
                            if (result.status.equals("error")) {
                                mainView.hideProgress();

                                mainView.goToActivity(DashboardActivity.class, true, false);
                            } else {
                                mainView.hideProgress();
                                mainView.goToActivity(DashboardActivity.class, true, false);
                            }
                        } catch (Exception e) {
                            Log.i(TAG, "run: " + e);
                            mainView.goToActivity(DashboardActivity.class, true, false);
                        }
                    }
                });
            }

            @Override
            public void onFail(String key, Response response, int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // Any request failure goes to the join screen instead of the dashboard.
                        mainView.goToActivity(JoinActivity.class, false, false);
                    }
                });
            }
        });
    }
}

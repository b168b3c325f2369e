/*
 * Drives the Wi-Fi settings screen. Each save method reads the SSID, password and encryption label
 * from the view. It turns the label into a numeric security code and sends all three through the
 * shared mobile API, together with an integer index. save_for_main_5G sends index 0 and chains to
 * save_for_main_2_4G (index 1) only when the device does not answer with an error status. That
 * method and save end by requesting a settings reload and showing a countdown bar. Every callback
 * reaches the view only through runUiThread, and getGloabal fetches global data to choose between
 * the dashboard and the join screen.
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

public class WifiSettingPresenter {

    private static final String TAG = "WifiSettingPresenter";
    private IWifiSettingView mainView;
    private RT5010wMobileAPIImp ap5010wMobileAPI;
    private Context context;
    /**
     * Label-to-code lookup shared by all three save methods. It is refilled before each request
     * but never cleared, so a label from an earlier security list still resolves after the list
     * changes.
     */
    private Map<String, Integer> security_map_String_to_int = new HashMap<>();
    private Map<Integer, String> security_map_int_to_String = new HashMap<>();

    public WifiSettingPresenter(IWifiSettingView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        // Takes the shared API instance for this context; the presenter holds no connection state
        // of its own beyond the lookup maps.
        ap5010wMobileAPI = RT5010wMobileAPIImp.getInstance(context);
    }

    /**
     * First half of a two-request save that sends index 0. On a non-error reply it calls
     * save_for_main_2_4G without hiding progress, so the indicator stays up across both requests
     * and is only hidden here on failure.
     */
    public void save_for_main_5G() {
        Log.i(TAG, "save_for_main ");

        String ssid = mainView.getNetworkName();
        String security = mainView.getPassword();
        String securitytype = mainView.getEncryptionValue();

        mainView.showProgress();
        // 'None' is put in before the cached list, so a list entry with the same name overrides
        // it. A label found in neither gives null from the lookup below.
        security_map_String_to_int.put("None", 8);
        for (NameValuePair e : ap5010wMobileAPI.getCacheWifiSecurityList())
            security_map_String_to_int.put(e.name, e.value);

        // The label is resolved at call time, so both the view's encryption choice and the cached
        // security list must be current when this runs.
        ap5010wMobileAPI.setWifiSetting(ssid, security, security_map_String_to_int.get(securitytype), 0,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String key, Response response, final String content) {

                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A body that fails to parse, or has no status, throws into
                                    // the catch below, which shows ERR_BANDSTEERING but keeps the
                                    // screen open. Only an explicit 'error' status closes it
                                    // through showErrorDialogAndFinish.
                                    BasicResult basicresult = JSONParserUtil.fromJson(content, BasicResult.class);
                                    if (basicresult.status.equals("error")) {
                                        mainView.hideProgress();
                                        mainView.showErrorDialogAndFinish("ERR_BANDSTEERING");
                                    } else {
                                        // The second request re-reads the view fields, so edits
                                        // made while the first request was running are what get
                                        // sent for index 1.
                                        save_for_main_2_4G();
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
                    public void onFail(String key, Response response, final int errorType, final String errorMessage) {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainView.hideProgress();

                                try {
                                    // The raw key and message are toasted first. The message is
                                    // then parsed as an ErrorResult so the device's errorCode
                                    // picks the dialog. If that parse fails, the catch falls back
                                    // on errorType: 4 shows API_TIME_OUT, 6 shows
                                    // LOCAL_ACCESS_ERROR, and any other value shows the raw
                                    // message under the title 'Error'.
                                    mainView.showToast("API Fail:" + key+" errorMessage: "+errorMessage);
                                    ErrorResult error = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                                    String status = error.errorMessage;
                                    String errorCode = error.errorCode;
                                    mainView.showErrorDialog(errorCode);
                                }catch(Exception ex){
                                    // Error JSON parse
                                    if(errorType == 4){
                                        mainView.showErrorDialog("API_TIME_OUT");
                                    }else if( errorType ==6){
                                        mainView.showErrorDialog("LOCAL_ACCESS_ERROR");
                                    }else {
                                        mainView.showErrorDialog("Error", errorMessage);
                                    }

                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Sends the same fields with index 1, either as the tail of save_for_main_5G or on its own. On
     * success it hides progress, asks the device to reload its Wi-Fi settings, then shows the
     * countdown bar.
     */
    public void save_for_main_2_4G() {
        String ssid = mainView.getNetworkName();
        String security = mainView.getPassword();
        String securitytype = mainView.getEncryptionValue();

        mainView.showProgress();
        security_map_String_to_int.put("None", 8);
        for (NameValuePair e : ap5010wMobileAPI.getCacheWifiSecurityList())
            security_map_String_to_int.put(e.name, e.value);

        ap5010wMobileAPI.setWifiSetting(ssid, security, security_map_String_to_int.get(securitytype), 1,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String key, Response response, final String content) {

                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BasicResult basicresult = JSONParserUtil.fromJson(content, BasicResult.class);
                                    if (basicresult.status.equals("error")) {
                                        mainView.hideProgress();
                                        mainView.showErrorDialogAndFinish("ERR_BANDSTEERING");
                                    } else {
                                        mainView.hideProgress();
                                        // The reload call takes no callback, so its outcome is not
                                        // reported here. The countdown bar appears as soon as the
                                        // call returns.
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
                    public void onFail(String key, Response response, final int errorType, final String errorMessage) {
                        // Failure handling matches save_for_main_5G: a toast, then a dialog chosen
                        // by the parsed errorCode or, failing that, by errorType.
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainView.hideProgress();

                                try {
                                    mainView.showToast("API Fail:" + key+" errorMessage: "+errorMessage);
                                    ErrorResult error = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                                    String status = error.errorMessage;
                                    String errorCode = error.errorCode;
                                    mainView.showErrorDialog(errorCode);
                                }catch(Exception ex){
                                    // Error JSON parse
                                    if(errorType == 4){
                                        mainView.showErrorDialog("API_TIME_OUT");
                                    }else if( errorType ==6){
                                        mainView.showErrorDialog("LOCAL_ACCESS_ERROR");
                                    }else {
                                        mainView.showErrorDialog("Error", errorMessage);
                                    }

                                }
                            }
                        });
                    }
                }
        );

    }

    /**
     * Single-request variant whose index comes from the view's getInterValue instead of being
     * fixed at 0 or 1. Success ends the same way as in save_for_main_2_4G.
     */
    public void save() {
        Log.i(TAG, "save: ");
        String ssid = mainView.getNetworkName();
        String security = mainView.getPassword();
        String securitytype = mainView.getEncryptionValue();
        int value = mainView.getInterValue();

        mainView.showProgress();
        security_map_String_to_int.put("None", 8);
        for (NameValuePair e : ap5010wMobileAPI.getCacheWifiSecurityList())
            security_map_String_to_int.put(e.name, e.value);

        // Example: with 'None' selected and no list entry named 'None', code 8 is sent together
        // with whatever index the view reports.
        ap5010wMobileAPI.setWifiSetting(ssid, security, security_map_String_to_int.get(securitytype), value,
                new RequestCallback() {
                    @Override
                    public void onSuccess(String key, Response response, final String content) {

                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BasicResult basicresult = JSONParserUtil.fromJson(content, BasicResult.class);
                                    if (basicresult.status.equals("error")) {
                                        mainView.hideProgress();
                                        mainView.showErrorDialogAndFinish("ERR_BANDSTEERING");
                                    } else {
                                        mainView.hideProgress();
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
                    public void onFail(String key, Response response, final int errorType, final String errorMessage) {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainView.hideProgress();
                                try {
                                    mainView.showToast("API Fail:" + key+" errorMessage: "+errorMessage);
                                    ErrorResult error = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                                    String status = error.errorMessage;
                                    String errorCode = error.errorCode;
                                    mainView.showErrorDialog(errorCode);
                                }catch(Exception ex){
                                    // Error JSON parse
                                    if(errorType == 4){
                                        mainView.showErrorDialog("API_TIME_OUT");
                                    }else if( errorType ==6){
                                        mainView.showErrorDialog("LOCAL_ACCESS_ERROR");
                                    }else {
                                        mainView.showErrorDialog("Error", errorMessage);
                                    }

                                }
                            }
                        });
                    }
                }
        );
    }

    /**
     * Pass-through so the success branches and any outside caller trigger the same device reload.
     */
    public void setWifiSettingReload() {
        ap5010wMobileAPI.setWifiSettingReload();
    }

    /**
     * Hands the runnable to the view's main-thread hook. When mainView is null the runnable is
     * dropped, so a late callback never reaches a missing view.
     */
    public void runUiThread(Runnable runnable) {
        if (mainView != null) mainView.runOnMainThread(runnable);
    }

    /**
     * Shows progress, then fetches global data. Any reply that reaches onSuccess leads to the
     * dashboard, whatever its status or parse outcome. Only the onFail path sends the user to
     * JoinActivity.
     */
    public void getGloabal() {

        mainView.showProgress();

        ap5010wMobileAPI.getGlobalData(
                new RequestCallback() {
                    @Override
                    public void onSuccess(String key, Response response, final String content) {

                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    BasicResult basicresult = JSONParserUtil.fromJson(content, BasicResult.class);
                                    if (basicresult.status.equals("error")) {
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
                    public void onFail(String key, Response response, final int errorType, final String errorMessage) {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mainView.hideProgress();
                                mainView.goToActivity(JoinActivity.class, false, false);
                            }
                        });
                    }
                }
        );




    }


}

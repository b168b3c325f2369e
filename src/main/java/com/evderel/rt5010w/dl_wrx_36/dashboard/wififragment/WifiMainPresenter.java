/*
 * Presenter that connects three Wi-Fi views (main, primary, guest) to the router's local mobile
 * API. It reads current Wi-Fi data either from the DashboardActivity cache or from a
 * getCurrentDataWifi request. It uses the security list to build lookup maps, then pushes per-band
 * settings to the views: SSIDs with index 0 go to the primary view and SSIDs with index above 0 go
 * to the guest view. The guest-enable and band-steering toggles set the switch right after sending
 * the request, flip it back on failure, and on success trigger a settings reload and a countdown.
 * While the external isCounting flag is true, most requests are skipped.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiguest.IWifiGuestFragmentView;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiprimary.IWifiPrimaryFragmentView;
import com.evderel.rt5010w.dl_wrx_36.wifisetting.reconnect.JoinActivity;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetCurrentDataWifiResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * One presenter serves all three views at once. Every network reply is routed through runUiThread,
 * so the view calls inside the callbacks run on whatever thread the main view's runOnMainThread
 * uses.
 */
public class WifiMainPresenter {

    /**
     * Set by the constructor and set to null by onDestory. runUiThread checks this field and the
     * guest view for null, but not the primary view.
     */
    private IWifiMainFragmentView wifiMainFragmentView;
    private IWifiPrimaryFragmentView wifiPrimaryFragmentView;
    private IWifiGuestFragmentView wifiGuestFragmentView;
    private static final String TAG = "WifiFragmentPresenter";
    private Context context;
    /**
     * Display name to numeric security code. It is filled in step with security_map_int_to_String
     * and is never cleared, so entries from earlier loads remain and a repeated name overwrites
     * its old code.
     */
    private Map<String,Integer> security_map_String_to_int = new HashMap<>();
    /**
     * Numeric security code to display name, used to turn ssid.security into the string stored in
     * each WifiBean. A code that is missing from every loaded security list maps to null.
     */
    private Map<Integer,String> security_map_int_to_String = new HashMap<>();
    /**
     * The last parsed reply from getCurrent_Primary or any guest fetch except getCurrent_Guest...
     * correction: from getCurrent_Primary and the three guest fetches. getCurrent_Primary_Call_API
     * parses into a local instead, so it leaves this field unchanged. The private
     * setBandSteeringEnable and setGuestWifiEnable helpers read it and need it to be non-null.
     */
    private GetCurrentDataWifiResult getCurrentDataWifiResult;
    /**
     * Changed only through setisCounting. When true, every fetch and setter except
     * getCurrent_Guest and getGloabal returns before contacting the router.
     */
    private Boolean isCounting = false;
    private Boolean isGuestWifiSetup=false;
    private Boolean isPrimaryWifiSetup=false;
    /**
     * Holds the presenter most recently built by the argument-taking getInstance. It stays null
     * until that method runs, and onDestory does not clear it.
     */
    private static WifiMainPresenter INSTANCE;
    /**
     * Obtained through RT5010wMobileAPIImp.getInstance with the given context when this presenter
     * is constructed. Every request and every security-list lookup goes through it.
     */
    private RT5010wMobileAPIImp  rt5010wMobileAPI;

    /**
     * Stores the views and the context, then gets the API client. No request is sent until a fetch
     * or setter method is called.
     */
    public WifiMainPresenter(IWifiPrimaryFragmentView wifiPrimaryFragmentView, IWifiGuestFragmentView wifiGuestFragmentView,IWifiMainFragmentView wifiMainFragmentView, Context context){
        this.wifiPrimaryFragmentView = wifiPrimaryFragmentView;
        this.wifiGuestFragmentView = wifiGuestFragmentView;
        this.wifiMainFragmentView = wifiMainFragmentView;
        this.context=context;
        rt5010wMobileAPI = RT5010wMobileAPIImp.getInstance(context);
    }
    /**
     * Always builds a new presenter and replaces INSTANCE. It never reuses the old one, and the
     * old one's onDestory is not called here.
     */
    public static WifiMainPresenter getInstance(IWifiPrimaryFragmentView wifiPrimaryFragmentView,IWifiGuestFragmentView wifiGuestFragmentView, IWifiMainFragmentView wifiMainFragmentView,Context context){
        INSTANCE=new WifiMainPresenter(wifiPrimaryFragmentView,wifiGuestFragmentView,wifiMainFragmentView,context);
        return INSTANCE;
    }
    /**
     * Returns the last presenter built with views, or null if none has been built yet.
     */
    public static WifiMainPresenter getInstance(){
        return INSTANCE;
    }



    /**
     * Fills the primary view from DashboardActivity.cachedCurrentData and cachedGlobalData without
     * any network call. Both caches and their wifi parts must be non-null, because nothing here
     * catches the resulting exception. Unlike the network versions, it never sets radio on/off
     * state.
     */
    public void updatePrimaryWifiFromCache(){
        /**
         * The security list and the current WiFi data are read from the DashboardActivity cache
         */

        ArrayList<String> security_list = new ArrayList<>();
        // Appends the cached security names to security_list and fills the code maps. This must
        // happen before the loop so that the map lookups and the bean's option list are ready.
        getSecurityAndSetupFromCache(security_list);

        GetCurrentDataResult get_current_data_result = DashboardActivity.cachedCurrentData;

        // Visits each SSID of each interface. Bandwidth and channel are inside the inner loop, so
        // an interface with an empty ssid list never gets them set, and an interface with three
        // SSIDs sets the same values three times. An inter_value of 1 feeds the 2.4G setters and 0
        // feeds the 5G setters; any other value is ignored.
        for(GetCurrentDataResult.Wifi.Interface wifi_interface:get_current_data_result.wifi._interface){
            for(GetCurrentDataResult.Wifi.Interface.Ssid ssid:wifi_interface.ssid){
                if(wifi_interface.inter_value == 1){
                    //deal bandwidth
                    wifiPrimaryFragmentView.setBandwidth2_4G(wifi_interface.bandwidth + "");
                    wifiPrimaryFragmentView.setChannel2_4G(wifi_interface.current_channel + "");
                    // Only the index-0 SSID is treated as primary. On this band it also becomes
                    // the main Wi-Fi; the 5G branch below never calls setMainWifi.
                    if (ssid.index == 0) {
                        WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                        wifiPrimaryFragmentView.set2_4G_Wifi(wifi_bean);
                        wifiPrimaryFragmentView.setMainWifi(wifi_bean);
                    }
                }else if(wifi_interface.inter_value == 0){
                    wifiPrimaryFragmentView.setBandwidth5G(wifi_interface.bandwidth + "");
                    wifiPrimaryFragmentView.setChannel5G(wifi_interface.current_channel + "");
                    if (ssid.index == 0) {
                        WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                        wifiPrimaryFragmentView.set5G_Wifi(wifi_bean);
                    }
                }
            }
        }

        // Called after the beans are set, so click handlers and page layout see the loaded values.
        wifiPrimaryFragmentView.setupOnClick();
        wifiPrimaryFragmentView.setupPageView();

        // Only the exact string "enabled" turns band steering on. For example, null, "disabled" or
        // "Enabled" all end in setBandSteering(false).
        if(get_current_data_result.wifi.band_steering_enabled == null){
            wifiPrimaryFragmentView.setBandSteering(false);
        }else {
            if (get_current_data_result.wifi.band_steering_enabled.equals("enabled")) {
                wifiPrimaryFragmentView.setBandSteering(true);
            } else {
                wifiPrimaryFragmentView.setBandSteering(false);
            }
        }

    }


    /**
     * Network version of the primary load. Unlike getCurrent_Primary_Call_API, it keeps the parsed
     * reply in getCurrentDataWifiResult, refreshes the channels, and does not hide the main
     * progress on success.
     */
    public void getCurrent_Primary(){

        // While the countdown runs, nothing is requested and the views keep what they already
        // show.
        if(isCounting)
            return;
        Log.w("!!!_WifiMainPresenter","getCurrentWifi() <for primary>");
        rt5010wMobileAPI.getCurrentDataWifi(new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                // If onDestory has already set the views to null, runUiThread drops this runnable
                // and the reply is discarded.
                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            ArrayList<String> security_list = new ArrayList<>();
                            // The security list is taken from the API client's cache at reply
                            // time, not from this reply. A null cached list leaves security_list
                            // empty.
                            getSecurityAndSetup(security_list);

                            // A malformed body, or a reply with no wifi or no interface list,
                            // throws here or in the loop and goes to the catch below.
                            getCurrentDataWifiResult = JSONParserUtil.fromJson(content, GetCurrentDataWifiResult.class);

                            for (GetCurrentDataWifiResult.Wifi.Interface wifi_interface : getCurrentDataWifiResult.wifi._interface) {
                                for (GetCurrentDataWifiResult.Wifi.Interface.Ssid ssid : wifi_interface.ssid) {
                                    // Same band split as the cache version, except this reply type
                                    // names the field interValue and also carries each radio's
                                    // enabled state.
                                    if(wifi_interface.interValue == 1){
                                        wifiPrimaryFragmentView.setBandwidth2_4G(wifi_interface.bandwidth + "");
                                        wifiPrimaryFragmentView.setChannel2_4G(wifi_interface.currentChannel + "");
                                        wifiPrimaryFragmentView.setTotalRadio_Wifi2_4G(wifi_interface.enabled);
                                        if (ssid.index == 0) {
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiPrimaryFragmentView.set2_4G_Wifi(wifi_bean);
                                            wifiPrimaryFragmentView.setMainWifi(wifi_bean);
                                        }
                                    }else if(wifi_interface.interValue == 0){
                                        wifiPrimaryFragmentView.setBandwidth5G(wifi_interface.bandwidth + "");
                                        wifiPrimaryFragmentView.setChannel5G(wifi_interface.currentChannel + "");
                                        wifiPrimaryFragmentView.setTotalRadio_Wifi5G(wifi_interface.enabled);
                                        if(ssid.index==0){
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiPrimaryFragmentView.set5G_Wifi(wifi_bean);
                                        }
                                    }
                                }
                            }

                            wifiPrimaryFragmentView.setupOnClick();
                            wifiPrimaryFragmentView.setupPageView();

                            if (getCurrentDataWifiResult.wifi.bandSteeringEnabled == null) {
                                wifiPrimaryFragmentView.setBandSteering(false);
                            } else {
                                if (getCurrentDataWifiResult.wifi.bandSteeringEnabled.equals("enabled")) {
                                    wifiPrimaryFragmentView.setBandSteering(true);
                                } else {
                                    wifiPrimaryFragmentView.setBandSteering(false);
                                }
                            }

                        } catch (Exception e) {
                            // On a parse failure this path hides the guest view's progress rather
                            // than the main view's, then shows the ERR_NO_LOCAL_NETWORK dialog.
                            wifiGuestFragmentView.hideProgress();
                            wifiMainFragmentView.showErrorDialog("ERR_NO_LOCAL_NETWORK");
                            Log.i(TAG, "getCurrent_Primary()+run: " + e);
                        }
                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wifiMainFragmentView.showToast("API Fail:"+ apiName + " errorMessage: "+ errorMessage);
                            wifiMainFragmentView.hideProgress();
                            ErrorResult error_result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                            // This local hides the callback's errorMessage parameter from here to
                            // the end of the try block.
                            String errorMessage = error_result.errorMessage;
                            String errorCode = error_result.errorCode;
                            wifiMainFragmentView.showErrorDialog(errorCode);
                        } catch (Exception e) {
                            // Only errorType 4 (API_TIME_OUT) and 6 (LOCAL_ACCESS_ERROR) show a
                            // dialog. Any other type, for example 5, ends with just the toast and
                            // no dialog.
                            if (errorType == 4) {
                                wifiMainFragmentView.showErrorDialog("API_TIME_OUT");
                            } else if (errorType == 6) {
                                wifiMainFragmentView.showErrorDialog("LOCAL_ACCESS_ERROR");
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Primary reload used to resync after a band-steering change fails. It hides the main progress
     * before parsing, skips the channel setters, and parses into a local variable, so
     * getCurrentDataWifiResult keeps its previous value.
     */
    public void getCurrent_Primary_Call_API(){

        if(isCounting)
            return;
        Log.w("!!!_WifiMainPresenter","getCurrentWifi() <for primary>");
        rt5010wMobileAPI.getCurrentDataWifi(new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Hiding the progress before the try clears the spinner even when the
                        // parsing below fails.
                        wifiMainFragmentView.hideProgress();

                        try {
                            ArrayList<String> security_list = new ArrayList<>();
                            getSecurityAndSetup(security_list);

                            GetCurrentDataWifiResult get_current_data_wifi_result = JSONParserUtil.fromJson(content, GetCurrentDataWifiResult.class);

                            for (GetCurrentDataWifiResult.Wifi.Interface wifi_interface : get_current_data_wifi_result.wifi._interface) {
                                for (GetCurrentDataWifiResult.Wifi.Interface.Ssid ssid : wifi_interface.ssid) {
                                    // Only bandwidth and radio state are refreshed per band here;
                                    // the channel values already in the view are left as they are.
                                    if(wifi_interface.interValue == 1){
                                        wifiPrimaryFragmentView.setBandwidth2_4G(wifi_interface.bandwidth + "");
                                        wifiPrimaryFragmentView.setTotalRadio_Wifi2_4G(wifi_interface.enabled);
                                        if (ssid.index == 0) {
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiPrimaryFragmentView.set2_4G_Wifi(wifi_bean);
                                            wifiPrimaryFragmentView.setMainWifi(wifi_bean);
                                        }
                                    }else if(wifi_interface.interValue == 0){
                                        wifiPrimaryFragmentView.setBandwidth5G(wifi_interface.bandwidth + "");
                                        wifiPrimaryFragmentView.setTotalRadio_Wifi5G(wifi_interface.enabled);
                                        if(ssid.index==0){
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiPrimaryFragmentView.set5G_Wifi(wifi_bean);
                                        }
                                    }
                                }
                            }

                            wifiPrimaryFragmentView.setupOnClick();
                            wifiPrimaryFragmentView.setupPageView();

                            // Same rule as the cache version: only "enabled" is true, and this
                            // overwrites any switch state set before the request.
                            if (get_current_data_wifi_result.wifi.bandSteeringEnabled == null) {
                                wifiPrimaryFragmentView.setBandSteering(false);
                            } else {
                                if (get_current_data_wifi_result.wifi.bandSteeringEnabled.equals("enabled")) {
                                    wifiPrimaryFragmentView.setBandSteering(true);
                                } else {
                                    wifiPrimaryFragmentView.setBandSteering(false);
                                }
                            }


                        } catch (Exception e) {
                            // Besides the dialog, the exception text is shown in a toast so the
                            // failing API name is visible.
                            wifiMainFragmentView.hideProgress();
                            wifiMainFragmentView.showErrorDialog("ERR_NO_LOCAL_NETWORK");
                            wifiMainFragmentView.showToast("API FAIL:" + apiName + " : " + e);
                        }
                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wifiMainFragmentView.showToast("API Fail:"+ apiName + " errorMessage: "+ errorMessage);
                            wifiMainFragmentView.hideProgress();
                            ErrorResult error_result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                            String errorMessage = error_result.errorMessage;
                            String errorCode = error_result.errorCode;
                            wifiMainFragmentView.showErrorDialog(errorCode);
                        } catch (Exception e) {
                            if (errorType == 4) {
                                wifiMainFragmentView.showErrorDialog("API_TIME_OUT");
                            } else if (errorType == 6) {
                                wifiMainFragmentView.showErrorDialog("LOCAL_ACCESS_ERROR");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * This loads the guest SSIDs, those with an index above 0, into the guest view. It is not
     * gated by isCounting. A malformed response shows ERR_NO_LOCAL_NETWORK.
     */
    public void getCurrent_Guest(){

        Log.w("!!!_WifiMainPresenter","getCurrentWifi() <for guest>");

        // This is the only guest fetch without an isCounting check, so it still reaches the router
        // during a countdown.
        rt5010wMobileAPI.getCurrentDataWifi(new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is cleared before parsing, so the catch below only has to show
                        // the dialog.
                        wifiMainFragmentView.hideProgress();

                        try {
                        ArrayList<String> security_list = new ArrayList<>();
                        getSecurityAndSetup(security_list);
                        // Overwrites the shared parsed-reply field, which the private
                        // setGuestWifiEnable helper reads later.
                        getCurrentDataWifiResult = JSONParserUtil.fromJson(content, GetCurrentDataWifiResult.class);

                        for (GetCurrentDataWifiResult.Wifi.Interface wifi_interface:getCurrentDataWifiResult.wifi._interface){
                            for(GetCurrentDataWifiResult.Wifi.Interface.Ssid ssid:wifi_interface.ssid){
                                // The radio state is pushed once per SSID. Every SSID with an
                                // index above 0 on a band is passed to the same setter in turn, so
                                // with two guest SSIDs the view receives the second one last.
                                if(wifi_interface.interValue == 1){
                                    wifiGuestFragmentView.setTotalRadio_Wifi2_4G(wifi_interface.enabled);
                                    if(ssid.index > 0) {
                                        WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                        wifiGuestFragmentView.set2_4G_Wifi(wifi_bean);
                                    }
                                }else if(wifi_interface.interValue == 0){
                                    wifiGuestFragmentView.setTotalRadio_Wifi5G(wifi_interface.enabled);
                                    if(ssid.index > 0) {
                                        WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                        wifiGuestFragmentView.set5G_Wifi(wifi_bean);
                                    }
                                }
                            }
                        }
                        wifiGuestFragmentView.setupOnClick();
                        wifiGuestFragmentView.setupPageView();

                        // The guest switch is on only when the reply has exactly "enabled". A null
                        // or any other value switches it off.
                        if (getCurrentDataWifiResult.wifi.guestWifiEnabled == null) {
                            wifiGuestFragmentView.setGuestWifiEnable(false);
                        } else {
                            if (getCurrentDataWifiResult.wifi.guestWifiEnabled.equals("enabled")) {
                                wifiGuestFragmentView.setGuestWifiEnable(true);
                            } else {
                                wifiGuestFragmentView.setGuestWifiEnable(false);
                            }
                        }
                        } catch (Exception e) {
                            wifiMainFragmentView.showErrorDialog("ERR_NO_LOCAL_NETWORK");
                            Log.i(TAG, "getCurrent_Guest()+run: " + e);
                        }

                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wifiMainFragmentView.showToast("API Fail:"+ apiName + " errorMessage: "+ errorMessage);
                            wifiMainFragmentView.hideProgress();
                            ErrorResult error_result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                            String errorMessage = error_result.errorMessage;
                            String errorCode = error_result.errorCode;
                            wifiMainFragmentView.showErrorDialog(errorCode);
                        } catch (Exception e) {
                            if (errorType == 4) {
                                wifiMainFragmentView.showErrorDialog("API_TIME_OUT");
                            } else if (errorType == 6) {
                                wifiMainFragmentView.showErrorDialog("LOCAL_ACCESS_ERROR");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Lighter guest reload used after a guest toggle fails. It refreshes only the guest SSID
     * beans. It does not set radio state, does not call setupOnClick or setupPageView, and does
     * not read guestWifiEnabled, so the reverted switch stays as it is.
     */
    public void getCurrent_Guest_Call_API(){
        if(isCounting)
            return;
        rt5010wMobileAPI.getCurrentDataWifi(new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // This sits inside the try, so if it throws, the dialog is still shown
                            // but the progress stays visible.
                            wifiMainFragmentView.hideProgress();

                            ArrayList<String> security_list = new ArrayList<>();
                            getSecurityAndSetup(security_list);
                            getCurrentDataWifiResult = JSONParserUtil.fromJson(content, GetCurrentDataWifiResult.class);

                            for (GetCurrentDataWifiResult.Wifi.Interface wifi_interface:getCurrentDataWifiResult.wifi._interface){
                                for(GetCurrentDataWifiResult.Wifi.Interface.Ssid ssid:wifi_interface.ssid){
                                    if(wifi_interface.interValue == 1){
                                        if(ssid.index > 0) {
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiGuestFragmentView.set2_4G_Wifi(wifi_bean);
                                        }
                                    }else if(wifi_interface.interValue == 0){

                                        if(ssid.index > 0) {
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiGuestFragmentView.set5G_Wifi(wifi_bean);
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                            // The exception text is added to a toast along with the generic
                            // network-error dialog.
                            wifiMainFragmentView.showErrorDialog("ERR_NO_LOCAL_NETWORK");
                            wifiMainFragmentView.showToast("API FAIL:" + apiName + " : " + e);
                        }
                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wifiMainFragmentView.showToast("API Fail:"+ apiName + " errorMessage: "+ errorMessage);
                            wifiMainFragmentView.hideProgress();
                            ErrorResult error_result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                            String errorMessage = error_result.errorMessage;
                            String errorCode = error_result.errorCode;
                            wifiMainFragmentView.showErrorDialog(errorCode);
                        } catch (Exception e) {
                            if (errorType == 4) {
                                wifiMainFragmentView.showErrorDialog("API_TIME_OUT");
                            } else if (errorType == 6) {
                                wifiMainFragmentView.showErrorDialog("LOCAL_ACCESS_ERROR");
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Follow-up after the router accepts a guest toggle. It refreshes the guest beans and radio
     * state, then starts the reload and the countdown. It does not read guestWifiEnabled back, so
     * the switch keeps the value set in setGuestWifiEnable.
     */
    public void getCurrent_Guest_Call_API_for_set_enbale() {
        if (isCounting)
            return;
        rt5010wMobileAPI.getCurrentDataWifi(new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            ArrayList<String> security_list = new ArrayList<>();
                            getSecurityAndSetup(security_list);
                            getCurrentDataWifiResult = JSONParserUtil.fromJson(content, GetCurrentDataWifiResult.class);

                            for (GetCurrentDataWifiResult.Wifi.Interface wifi_interface : getCurrentDataWifiResult.wifi._interface) {
                                for (GetCurrentDataWifiResult.Wifi.Interface.Ssid ssid : wifi_interface.ssid) {
                                    if (wifi_interface.interValue == 1) {
                                        wifiGuestFragmentView.setTotalRadio_Wifi2_4G(wifi_interface.enabled);
                                        if (ssid.index > 0) {
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiGuestFragmentView.set2_4G_Wifi(wifi_bean);
                                        }
                                    } else if (wifi_interface.interValue == 0) {
                                        wifiGuestFragmentView.setTotalRadio_Wifi5G(wifi_interface.enabled);
                                        if (ssid.index > 0) {
                                            WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                                            wifiGuestFragmentView.set5G_Wifi(wifi_bean);
                                        }
                                    }
                                }
                            }
                            // The page is rebuilt before the reload is sent, so the countdown runs
                            // over the new values.
                            wifiGuestFragmentView.setupOnClick();
                            wifiGuestFragmentView.setupPageView();

                            //progress setting
                            wifiMainFragmentView.hideProgress();
                            // Steps run in order: hide progress, ask the router to reload
                            // settings, then show the countdown. If parsing fails above, neither
                            // the reload nor the countdown happens.
                            setWifiSettingReload();
                            wifiMainFragmentView.showCountDownProgressBar();

                        } catch (Exception e) {
                            // On a parse failure the change the router already accepted is not
                            // followed by a reload.
                            wifiMainFragmentView.hideProgress();
                            wifiMainFragmentView.showErrorDialog("ERR_NO_LOCAL_NETWORK");
                            wifiMainFragmentView.showToast("API FAIL:" + apiName + " : " + e);
                        }
                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            wifiMainFragmentView.showToast("API Fail:" + apiName + " errorMessage: " + errorMessage);
                            wifiMainFragmentView.hideProgress();
                            ErrorResult error_result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                            String errorMessage = error_result.errorMessage;
                            String errorCode = error_result.errorCode;
                            wifiMainFragmentView.showErrorDialog(errorCode);
                        } catch (Exception e) {
                            if (errorType == 4) {
                                wifiMainFragmentView.showErrorDialog("API_TIME_OUT");
                            } else if (errorType == 6) {
                                wifiMainFragmentView.showErrorDialog("LOCAL_ACCESS_ERROR");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Cache version of the guest load. Like updatePrimaryWifiFromCache, it needs both
     * DashboardActivity caches to be non-null and does not set radio state.
     */
    private void updateGuestWifiFromCache() {
        ArrayList<String> security_list = new ArrayList<>();
        getSecurityAndSetupFromCache(security_list);

        GetCurrentDataResult get_current_data_result = DashboardActivity.cachedCurrentData;
        for(GetCurrentDataResult.Wifi.Interface wifi_interface:get_current_data_result.wifi._interface){
            for(GetCurrentDataResult.Wifi.Interface.Ssid ssid:wifi_interface.ssid){
                // Cached data uses the inter_value field name. The rule is the same: 1 is the 2.4G
                // branch and 0 is the 5G branch.
                if(wifi_interface.inter_value == 1){
                    if(ssid.index > 0) {
                        WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                        wifiGuestFragmentView.set2_4G_Wifi(wifi_bean);
                    }
                }else if(wifi_interface.inter_value == 0){
                    if(ssid.index > 0) {
                        WifiBean wifi_bean = new WifiBean(ssid.enabled, ssid.name, ssid.password, security_map_int_to_String.get(ssid.security), security_list);
                        wifiGuestFragmentView.set5G_Wifi(wifi_bean);
                    }
                }
            }
        }
        wifiGuestFragmentView.setupOnClick();
        wifiGuestFragmentView.setupPageView();

        // Only "enabled" turns the guest switch on; a null or any other value turns it off.
        if(get_current_data_result.wifi.guest_wifi_enabled == null){
            wifiGuestFragmentView.setGuestWifiEnable(false);
        }else {
            if (get_current_data_result.wifi.guest_wifi_enabled.equals("enabled")) {
                wifiGuestFragmentView.setGuestWifiEnable(true);
            } else {
                wifiGuestFragmentView.setGuestWifiEnable(false);
            }
        }
    }

    /**
     * Sends the guest Wi-Fi on/off request. The log line runs even when isCounting makes the
     * method return early.
     */
    public void setGuestWifiEnable(final String status){

        Log.i(TAG, "setGuestWifiEnable: "+status);
        if(isCounting)
            return;

        // The progress shown here is hidden later by whichever fetch or failure path finishes the
        // request.
        wifiMainFragmentView.showProgress();
        rt5010wMobileAPI.setGuestWifiEnable(status, new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A reply whose status is null throws and goes to the catch below.
                            BasicResult result = JSONParserUtil.fromJson(content, BasicResult.class);
                            // A router "error" status reverts the switch, shows ERR_BANDSTEERING
                            // and refetches the guest data without a reload. Otherwise the
                            // set_enbale variant refetches and starts the reload and countdown.
                            if(result.status.equals("error")){
                                setGuestWifiwithFail();
                                wifiMainFragmentView.showErrorDialog("ERR_BANDSTEERING");
                                getCurrent_Guest_Call_API();
                            }else {
                                getCurrent_Guest_Call_API_for_set_enbale();
                            }
                        } catch (Exception e) {
                            // A parse failure shows the same dialog and resync as the "error"
                            // status, but does not call setGuestWifiwithFail, so the switch keeps
                            // the new value until the refetch finishes.
                            Log.i(TAG, "run: "+e);
                            wifiMainFragmentView.showErrorDialog("ERR_BANDSTEERING");
                            wifiMainFragmentView.showToast("API FAIL:" + apiName + " : " + e);
                            getCurrent_Guest_Call_API();
                        }
                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wifiMainFragmentView.showToast("API Fail:"+ apiName + " errorMessage: "+ errorMessage);
                                // Both the apply bar and all three views' progress indicators are
                                // cleared before any parsing, so they are cleared even when the
                                // error body is not JSON.
                                wifiMainFragmentView.hideApplyProgressBar();
                                hideProgress();
                                try{

                                    // The switch is reverted first, so it is undone even when the
                                    // ErrorResult parse below throws. This path does not refetch
                                    // from the router.
                                    setGuestWifiwithFail();
                                    ErrorResult error_result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                                    String errorMessage = error_result.errorMessage;
                                    String errorCode = error_result.errorCode;
                                    wifiMainFragmentView.showErrorDialog(errorCode);

                                }catch (Exception e){

                                    // If the body does not parse, only errorType 4 or 6 gets a
                                    // dialog.
                                    if (errorType == 4) {
                                        wifiMainFragmentView.showErrorDialog("API_TIME_OUT");
                                    } else if (errorType == 6) {
                                        wifiMainFragmentView.showErrorDialog("LOCAL_ACCESS_ERROR");
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });

        // Sets the switch right after sending, without waiting for a reply. Any value other than
        // exactly "enabled" shows it as off.
        if(status.equals("enabled")) {
            wifiGuestFragmentView.setGuestWifiEnable(true);
        }else{
            wifiGuestFragmentView.setGuestWifiEnable(false);
        }

    }

    /**
     * Band-steering version of the same toggle pattern. On success it goes straight to reload and
     * countdown without refetching. On an "error" status or a parse failure it shows
     * ERR_BANDSTEERING and resyncs the primary view through getCurrent_Primary_Call_API.
     */
    public void setBandSteeringEnable(final String status){

        if(isCounting)
            return;

        wifiMainFragmentView.showProgress();
        rt5010wMobileAPI.setWifiBandSteering(status, new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            BasicResult result = JSONParserUtil.fromJson(content, BasicResult.class);
                            // For example, status "error" reverts the switch and refetches; "ok"
                            // or any other non-null value is treated as success.
                            if(result.status.equals("error")){
                                setBandSteeringwithFail();
                                wifiMainFragmentView.showErrorDialog("ERR_BANDSTEERING");
                                getCurrent_Primary_Call_API();
                            }else {
                                wifiMainFragmentView.hideProgress();
                                // Reload is requested before the countdown appears, so the
                                // countdown starts only after the router has been asked to apply
                                // the change.
                                setWifiSettingReload();
                                wifiMainFragmentView.showCountDownProgressBar();

                            }
                        } catch (Exception e) {
                            // A parse failure resyncs from the router instead of calling
                            // setBandSteeringwithFail.
                            Log.i(TAG, "run: "+e);
                            wifiMainFragmentView.showErrorDialog("ERR_BANDSTEERING");
                            wifiMainFragmentView.showToast("API FAIL:" + apiName + " : " + e);
                            getCurrent_Primary_Call_API();
                        }
                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        runUiThread(new Runnable() {
                            @Override
                            public void run() {
                                wifiMainFragmentView.showToast("API Fail:" + apiName + " errorMessage: " + errorMessage);
                                wifiMainFragmentView.hideApplyProgressBar();
                                hideProgress();
                                try {
                                    // The revert comes before the parse so that it still happens
                                    // when errorMessage is not an ErrorResult body.
                                    setBandSteeringwithFail();
                                    ErrorResult error_result = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                                    String errorMessage = error_result.errorMessage;
                                    String errorCode = error_result.errorCode;
                                    wifiMainFragmentView.showErrorDialog(errorCode);

                                } catch (Exception e) {

                                    if (errorType == 4) {
                                        wifiMainFragmentView.showErrorDialog("API_TIME_OUT");
                                    } else if (errorType == 6) {
                                        wifiMainFragmentView.showErrorDialog("LOCAL_ACCESS_ERROR");
                                    }
                                }
                            }
                        });
                    }
                });
            }
        });
        // Sets the band-steering switch to the requested state right after sending; any status
        // other than "enabled" shows it as off.
        if(status.equals("enabled")) {
            wifiPrimaryFragmentView.setBandSteering(true);
        }else{
            wifiPrimaryFragmentView.setBandSteering(false);
        }
    }

    /**
     * Inverts whatever the view shows now instead of restoring a saved value, so it undoes exactly
     * one change. For example, the user turns steering on, the view holds true, and this sets it
     * to false.
     */
    private void setBandSteeringwithFail() {
        if(wifiPrimaryFragmentView.isbandSteering()){
            wifiPrimaryFragmentView.setBandSteering(false);
        }else {
            wifiPrimaryFragmentView.setBandSteering(true);
        }
        wifiPrimaryFragmentView.setupPageView();
    }

    /**
     * Flips the guest switch from its current value in the same way, then rebuilds the page so the
     * reverted state is shown.
     */
    private void setGuestWifiwithFail() {
        if(wifiGuestFragmentView.isGuestWifiEnable()){
            wifiGuestFragmentView.setGuestWifiEnable(false);
        }else {
            wifiGuestFragmentView.setGuestWifiEnable(true);
        }
        wifiGuestFragmentView.setupPageView();
    }

    /**
     * The only way isCounting changes. Whatever runs the countdown must set it to true and later
     * back to false, or the fetches and setters stay blocked.
     */
    public void setisCounting(Boolean bool){
        this.isCounting = bool;
    }

    /**
     * Posts through the main view only if the main and guest views are both non-null. After
     * onDestory every pending callback is dropped without any notice.
     */
    public void runUiThread(Runnable run){
        if(wifiMainFragmentView!=null&&wifiGuestFragmentView!=null){
            wifiMainFragmentView.runOnMainThread(run);
        }
    }

    /**
     * Sets only isGuestWifiSetup; this method has no other effect.
     */
    public void guestWifiSetup() {
        isGuestWifiSetup=true;
    }
    public void guestWifiDisable() {
        isGuestWifiSetup=false;
    }

    /**
     * Sets only isPrimaryWifiSetup; this method has no other effect.
     */
    public void primaryWifiSetup() {
        isPrimaryWifiSetup=true;
    }

    /**
     * Hides progress on all three views. All three must be non-null, because nothing here checks
     * them.
     */
    public void hideProgress() {
        wifiMainFragmentView.hideProgress();
        wifiPrimaryFragmentView.hideProgress();
        wifiGuestFragmentView.hideProgress();

    }

    /**
     * Sends a reload request with no callback, so its result never reaches the presenter.
     */
    public void setWifiSettingReload() {
        rt5010wMobileAPI.setWifiSettingReload();
    }



    /**
     * Appends the names from the API client's cached security list to securities, in list order,
     * and records both mappings. A null list leaves securities empty and the maps unchanged. Each
     * call adds to the caller's fresh list, so names do not repeat inside one bean.
     */
    private void getSecurityAndSetup(ArrayList<String> securities) {
        //get security
        List<NameValuePair> list = rt5010wMobileAPI.getCacheWifiSecurityList();
        if(list!=null) {
            for (NameValuePair nameValuePair : list) {
                security_map_String_to_int.put(nameValuePair.name, nameValuePair.value);
                securities.add(nameValuePair.name);
                // When two names share a code, the later one wins here, so the bean shows that
                // name for the code.
                security_map_int_to_String.put(nameValuePair.value, nameValuePair.name);
            }
        }

    }

    /**
     * Reads the last parsed reply and needs a fetch to have stored one first; otherwise
     * getCurrentDataWifiResult is null and the call throws.
     */
    private void setBandSteeringEnable() {
        if (getCurrentDataWifiResult.wifi.bandSteeringEnabled == null) {
            wifiPrimaryFragmentView.setBandSteering(false);
        } else {
            if (getCurrentDataWifiResult.wifi.bandSteeringEnabled.equals("enabled")) {
                wifiPrimaryFragmentView.setBandSteering(true);
            } else {
                wifiPrimaryFragmentView.setBandSteering(false);
            }
        }
    }

    /**
     * Same requirement as setBandSteeringEnable: a stored reply must exist, and only "enabled"
     * turns the switch on.
     */
    private void setGuestWifiEnable() {
        if (getCurrentDataWifiResult.wifi.guestWifiEnabled == null) {
            wifiGuestFragmentView.setGuestWifiEnable(false);
        } else {
            if (getCurrentDataWifiResult.wifi.guestWifiEnabled.equals("enabled")) {
                wifiGuestFragmentView.setGuestWifiEnable(true);
            } else {
                wifiGuestFragmentView.setGuestWifiEnable(false);
            }
        }
    }

    /**
     * Same as getSecurityAndSetup, but takes the list from DashboardActivity.cachedGlobalData. The
     * global data and its wifi part must be non-null, because only the list itself is checked.
     */
    private void getSecurityAndSetupFromCache(ArrayList<String> securities) {
        //get security
        List<NameValuePair> list = DashboardActivity.cachedGlobalData.wifi.security_list;
        if(list!=null) {
            for (NameValuePair nameValuePair : list) {
                security_map_String_to_int.put(nameValuePair.name, nameValuePair.value);
                securities.add(nameValuePair.name);
                security_map_int_to_String.put(nameValuePair.value, nameValuePair.name);
            }
        }
    }
    /**
     * Shows progress and requests the router's global data. On success it only clears the
     * progress, whether the status is "error" or not and even if parsing fails. On failure it
     * clears progress and opens JoinActivity.
     */
    public void getGloabal()
    {
        wifiMainFragmentView.showProgress();
        rt5010wMobileAPI.getGlobalData(new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, final String content) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            BasicResult result = JSONParserUtil.fromJson(content, BasicResult.class);
                            if(result.status.equals("error")){
                                wifiMainFragmentView.hideProgress();
                            }else {
                                wifiMainFragmentView.hideProgress();
                            }
                        } catch (Exception e) {
                            wifiMainFragmentView.hideProgress();
                            Log.i(TAG, "run: "+e);

                        }
                    }
                });
            }

            @Override
            public void onFail(String apiName, Response response, final int errorType, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        wifiMainFragmentView.hideProgress();
                        // Both flags are passed as false to the main view's goToActivity, which
                        // decides what they control.
                        wifiMainFragmentView.goToActivity(JoinActivity.class,false,false);
                    }
                });
            }
        });
    }

    /**
     * Returns the same Boolean that setisCounting last stored; it is false until setisCounting is
     * called.
     */
    public Boolean getCounting() {
        return isCounting;
    }
    /**
     * Finishes the API client and releases the views. Callbacks that arrive later are dropped by
     * runUiThread, but calling a setter or hideProgress directly after this throws, and INSTANCE
     * still points to this presenter.
     */
    public void onDestory(){
        rt5010wMobileAPI.finish();
        wifiMainFragmentView = null;
        wifiGuestFragmentView = null;
        wifiPrimaryFragmentView=null;
    }



}

/*
 * Contract the presenter uses to write both bands' Wi-Fi settings; the outcome comes back through
 * one of SetWifiCallback's three methods.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.creating;

public interface ICreatingWifiNetworkModel   {

    void setWifiSetting(String ssid24G,String password24G,String ssid5G,String password5G,SetWifiCallback callback);


    public interface SetWifiCallback {
        void onSuccess();
        void onFail(String apiName,String errMsg,String errCode);
        void onFail(String apiName,String errMsg);
    }

}

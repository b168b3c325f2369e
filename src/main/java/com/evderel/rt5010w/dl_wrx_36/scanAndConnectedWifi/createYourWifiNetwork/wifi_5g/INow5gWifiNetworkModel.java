/*
 * Asynchronous contract for loading one SSID name and password, reporting either the pair or a
 * failure with or without an error code.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.createYourWifiNetwork.wifi_5g;

public interface INow5gWifiNetworkModel {
    public void getCurrentData(GetCurrentDataCallback callback);

    public interface GetCurrentDataCallback {
        public void getSsid(String ssid,String password);
        public void onFail(String api, String errMsg,String errorCode);
        public void onFail(String api, String errMsg);
    }
}

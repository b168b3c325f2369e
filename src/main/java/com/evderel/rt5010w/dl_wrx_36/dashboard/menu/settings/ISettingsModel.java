/*
 * Asynchronous contract that fetches the settings summary in one request and hands back the time
 * location, LED state and binding state separately, or a failure.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.settings;

public interface ISettingsModel {

    void getSettingStatus(final GetSettingStatusCallback callback);

    interface GetSettingStatusCallback {
        void getTimeLocation(String location);
        void getLedStatus(boolean ledOn);
        void getBindingStatus(boolean bindingStatus);
        void onFail(String key, String errorCode);
        void onFail(String key, String errorMessage, String errorCode);
    }
}


// EOF

/*
 * Asynchronous contract for reading and setting the LED state: each request takes its own
 * callback, which gets the value or success, or a failure with or without an error code.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led;

public interface ILedModel {

    void getLedStatus(GetLedStatusCallback callback);

    interface GetLedStatusCallback {
        void getLedStatus(boolean status);
        void onFail(String key, String errorMsg);
        void onFail(String key, String errorMsg, String errorCode);
    }

    void setLedStatus(boolean status, SetLedStatusCallback callback);

    interface SetLedStatusCallback {
        void onSuccess();
        void onFail(String key, String errorMsg);
        void onFail(String key, String errorMsg, String errorCode);
    }

}


// EOF

/*
 * Contract for unblocking a device by MAC, with a callback offering success and two failure forms,
 * with or without an error code.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.blockedDevice;

public interface IBlockedDeviceModel {

    void UnblockDevice(String mac, UnblockDeviceCallback unblockDeviceCallback);

    interface UnblockDeviceCallback {
        void onSuccess();

        void onFail(String url, String errMsg, String errCode);

        void onFail(String url, String errMsg);
    }

}

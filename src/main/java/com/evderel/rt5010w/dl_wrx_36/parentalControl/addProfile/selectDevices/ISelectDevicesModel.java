/*
 * Contract between the device-selection presenter and its data source: fetch clients, fetch
 * existing profiles, save a profile. Each reports through its own callback, with one success path
 * and two failure forms, with or without an error code.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;

public interface ISelectDevicesModel {
    void getClientList(GetClientListCallback callback);
    void setProfile(String ProfileName, List<ParentalControlProfileDevice> list, int index, SetProfileCallback callback);
    void getProfile(GetProfileCallback callback);

    interface GetClientListCallback {
        void getClientList(List<ParentalControlProfileDevice> list);
        void onFail(String command,String errorMessage, String errorCode);
        void onFail(String command, String errorMessage);

        /**
         * In SelectDevicesModel this is reported when the fetched client list is empty, separately
         * from a failure.
         */
        void noClientList();
    }

    interface SetProfileCallback {
        void onSuccess();
        void onFail(String command, String errorMessage, String errorCode);
        void onFail(String command, String errorMessage);
    }

    interface GetProfileCallback {
        void getIndex(int index);
        void onFail(String command, String errorMessage, String errorCode);
        void onFail(String command, String errorMessage);
    }

}

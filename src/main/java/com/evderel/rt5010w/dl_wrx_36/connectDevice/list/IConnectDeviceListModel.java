/*
 * Declares the asynchronous data source behind the device list: one request each for blocked
 * devices, Wi-Fi band state and connected clients, each answering through its own callback
 * interface. Every callback has two onFail overloads, one with category, detail and error code and
 * one with type and message; the presenter shows either one in an error dialog and stops.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetBlockedListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetClientListResult;

public interface IConnectDeviceListModel {
    void getBlockList(GetBlockListCallback getBlockListCallback);
    interface GetBlockListCallback{
        void getBlockList(List<GetBlockedListResult.BlockedDevice> blockedList);
        void onFail(String category, String detail, String errorCode);
        void onFail(String type, String errorMessage);
    }
    void getCurrentDataWifi(GetCurrentDataWifiCallback callback);
    interface GetCurrentDataWifiCallback{
        void isWifiEnable(boolean wigi_2_4, boolean wifi_5);
        void noDeviceConnected();
        void onFail(String category, String detail, String errorCode);
        void onFail(String type, String errorMessage);
    }
    void getClientListInfo(GetClinetListCallback getClinetListCallback);
    interface GetClinetListCallback{
        void getClientList(String getCurrentClient ,List<GetClientListResult.Client> clientList);
        void onFail(String category, String detail, String errorCode);
        void onFail(String type, String errorMessage);
    }
}

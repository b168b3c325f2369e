/*
 * Declares the WAN setup operations (DHCP, PPPoE and static addressing) plus an online check. None
 * of them returns a value; each reports asynchronously through its own callback interface.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection;

public interface IInternetConnectionModel {
    void setDhcp(SetDhcpCallback setDhcpCallback);

    void setPppoe(String userName, String password, SetPppoeCallback setPppoeCallback);

    void setStatic(String ipAddr, String subnet, String gateway, String primaryDNS, String secondaryDNS
            , SetStaticCallback setStaticCallback);

    void checkNetworkStatus(CheckNetworkStatusCallback checkNetworkStatusCallback);

    interface SetDhcpCallback {
        void onSuccess();

        /**
         * The three-argument failure carries a device error code; the two-argument form has only a
         * key and a message.
         */
        void onFail(String key, String errorMessage, String errorCode);

        void onFail(String key, String errorMessage);
    }

    interface SetPppoeCallback {
        void onSuccess();

        void onFail(String key, String errorMessage, String errorCode);

        void onFail(String key, String errorMessage);
    }

    interface SetStaticCallback {
        void onSuccess();

        void onFail(String key, String errorMessage, String errorCode);

        void onFail(String key, String errorMessage);
    }

    interface CheckNetworkStatusCallback {
        /**
         * isOnline is false when the device answers but is not online; request or parse errors go
         * to onFail instead.
         */
        void onSuccess(boolean isOnline);

        void onFail(String key, String errorMessage, String errorCode);

        void onFail(String key, String errorMessage);
    }
}

/*
 * Declares the LAN settings source: one asynchronous request whose callback receives IP, mask, DNS
 * and a DHCP start/end pair, or one of two failure forms.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus;

public interface ILanStatusModel {

    interface GetLanStatusInfoCallback {
        void getIp(String ip);
        void getSubnetMask(String mask);
        void getDns(String dns);
        void getDhcpPool(String startIp, String endIp);
        void onFail(String tag, String message, String errorCode);
        void onFail(String tag, String message);
    }

    void getLanStatusInfo(GetLanStatusInfoCallback getLanStatusInfoCallback);
}

/*
 * Declares the asynchronous contract for fetching the router's name and its model, firmware and
 * hardware versions, with results and failures returned through per-request callback interfaces
 * rather than return values.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo;

public interface IRouterInfoModel {

    interface GetRouterInfoCallback {
        void getRouterName(String t);

        void onFail(String key, String errorMessage);

        void onFail(String key, String errorMessage, String errorCode);
    }

    interface GetGlobalInfoCallback {
        void getModelName(String t);
        void getFirmwareVersion(String t);
        void getHardwareVersion(String t);
        void onFail(String key, String errorMessage);

        void onFail(String key, String errorMessage, String errorCode);
    }

    void getRouterInfo(GetRouterInfoCallback callback);
    void getGlobalInfo(GetGlobalInfoCallback callback);

}

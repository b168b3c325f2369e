/*
 * Declares the router-status source: one asynchronous request whose callback receives name and
 * MAC, then CPU and memory as strings, or one of two failure forms.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router;

public interface IRouterModel {
    interface GetRouterInfoCallback {
        void getRouterName(String name, String mac);
        void getCpu(String cpu);
        void getMemory(String memory);
        void onFail(String tag, String message, String errorCode);
        void onFail(String tag, String message);
    }

    void getRouterInfo(GetRouterInfoCallback getRouterInfoCallback);
}

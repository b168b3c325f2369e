/*
 * Contract for the factory reset model: each request reports through its own callback type, and
 * each callback type offers success, a failure with a request id, message and error code, and a
 * shorter failure without a code.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset;

public interface IFactoryResetModel {
    public interface FactoryResetCallback{
        void onSuccess();
        void onFail(String requestId, String successMessage,String errorCode);
        void onFail(String requestId, String errorMessage);
    }

    public interface LogoutCallback{
        void onSuccess();
        void onFail(String requestId, String successMessage,String errorCode);
        void onFail(String requestId, String errorMessage);
    }

    void factoryReset(FactoryResetCallback callback);
    void logout(LogoutCallback callback);
}

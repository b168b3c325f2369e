/*
 * Contract between the connection-type presenter and its model. Three setters apply DHCP, PPPoE or
 * static addressing, and getWan reads the current WAN data. Each call is asynchronous and reports
 * through its own callback: onSuccess, onError with a key string, or onShowErrorDialog with a
 * title and message.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

public interface IConnectTypeModel {

    public interface SetDhcpCallback{
        void onSuccess();
        void onError(String taskId, int errorCode, String errorMessage);
        void onShowErrorDialog(String title, String message);
    }

    public interface SetPppoeCallback{
        void onSuccess();
        void onError(String taskId, int errorCode, String errorMessage);
        void onShowErrorDialog(String title, String message);
    }

    public interface SetStaticCallback{
        void onSuccess();
        void onError(String taskId, int errorCode, String errorMessage);
        void onShowErrorDialog(String title, String message);
    }



    /**
     * Unlike the setter callbacks, onError here carries both the raw message and a separate key
     * that picks the dialog.
     */
    public interface GetWanCallBack{
        void onSuccess(WanBean wanBean);
        void onError(String taskId, int errorCode, String errorMessage, String errorKey);
        void onShowErrorDialog(String title, String message);
    }



    void setDhcp(SetDhcpCallback setDhcpCallback);
    void setPppoe(String userName, String password, SetPppoeCallback setPppoeCallback);
    void setStatic(String ip, String subnetmask, String gateway, String dns, String dns2, SetStaticCallback setStaticCallback);
    void getWan(GetWanCallBack getWanCallBack);





}

/*
 * Asynchronous contract for reading and writing the router's QoS state. Each operation reports
 * through its own callback type. Both types have two failure forms: one with an errno, and one
 * with only a key and a message.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

public interface IQosModel {
    /* getQosInfo(GetQosInfoCallback callback)函数會用到的Callback Function */
    public interface GetQosInfoCallback {
        public void onSuccess(boolean isQosOn, int upstream, int downstream);
        public void onFail(String key, String message, String errno);
        public void onFail(String key, String message);
    }

    /* setQosStatus(boolean isQosOn, int upstream, int downstream,
     *              PutQosStatusCallback callback)函数會用到的Callback Function */
    public interface PutQosStatusCallback {
        public void onSuccess();
        public void onFail(String key, String message, String errno);
        public void onFail(String key, String message);
    }

    public void getQosInfo(GetQosInfoCallback callback);

    public void setQosStatus(boolean isQosOn, int upstream, int downstream,
                             PutQosStatusCallback callback);
}

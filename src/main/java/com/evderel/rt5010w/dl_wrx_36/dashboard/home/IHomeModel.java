/*
 * Declares the home-screen data requests, each paired with its own callback interface. Every
 * callback has a three-argument onFail, which carries the device's error message and code, and a
 * two-argument onFail for replies that could not be read. GetGlobalInfoCallback and
 * GetNetworkStatusCallback add extra result methods that HomeModel calls alongside or instead of
 * onSuccess.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.home;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;

public interface IHomeModel {

    void getGlobalInfo(GetGlobalInfoCallback callback);

    interface GetGlobalInfoCallback {
        void onSuccess(List<NameValuePair> securityList, boolean FotaFirst);

        /**
         * HomeModel calls this after onSuccess for the same reply.
         */
        void getModelName(String model_name);

        void onFail(String key, String errMsg, String errCode);

        void onFail(String key, String errMsg);
    }

    void getNetworkStatus(GetNetworkStatusCallback callback);

    interface GetNetworkStatusCallback {
        void onSuccess(boolean isOnline);

        /**
         * Called only when the reply contains a qos object, and notSupportQos is called otherwise.
         */
        void getQosStatus(boolean isQosOn);

        void notSupportQos();

        void onFail(String key, String errMsg, String errCode);

        void onFail(String key, String errMsg);
    }

    void getDeviceCount(GetDeviceCountCallback callback);

    interface GetDeviceCountCallback {
        void onSuccess(int clientDeviceCount, int parentalControlCount);

        void onFail(String key, String errMsg, String errCode);

        void onFail(String key, String errMsg);
    }

    void putFotaCheck(PutFotaCheckCallback callback);

    interface PutFotaCheckCallback {
        void onSuccess(String version);

        void onFail(String key, String errMsg, String errCode);

        void onFail(String key, String errMsg);
    }

    void putFotaStatus_false(PutFotaStatusCallback callback);

    interface PutFotaStatusCallback {
        void onSuccess();

        void onFail(String key, String errMsg, String errCode);

        void onFail(String key, String errMsg);
    }

    void getProfile(GetProfileCallback callback);

    interface GetProfileCallback {
        /**
         * True when at least one parental control profile was returned.
         */
        void onSuccess(boolean hasElements);

        void onFail(String key, String errMsg, String errCode);

        void onFail(String key, String errMsg);

    }
}

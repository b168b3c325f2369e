/*
 * Wraps each home-screen request to the device API and turns the raw JSON replies into typed
 * callback calls for the presenter. Every method hands an anonymous RequestCallback to the api
 * field. Its onSuccess parses the body with JSONParserUtil, and its onFail tries to read the error
 * text as an ErrorResult. Some parsed replies are also written to static fields on
 * DashboardActivity, to the API singleton and to SharedPreferences as side effects. The class
 * keeps no per-request state, so each method stands alone and the order of requests is left to the
 * caller.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.home;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetCurrentDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetDeviceCountResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetGlobalDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetFotaCheckResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.NameValuePair;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Implements IHomeModel. Its state is the api handle plus the Context, which is used for
 * preference files and for reaching the API singleton directly.
 */
public class HomeModel implements IHomeModel {
    private static final String TAG = "_TAG_" + HomeModel.class.getSimpleName();
    /**
     * Chosen once in the constructor, and every request method goes through it.
     */
    private RT5010wMobileAPI api = null;
    private Context context;
    /**
     * When true, the constructor uses MockApi, and getProfile reports that profiles exist without
     * reading the reply body.
     */
    private boolean monkTest = false;

    public HomeModel(Context context) {
        this.context = context;

        if (monkTest) {
            api = new MockApi();
        } else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }


    /**
     * On a parsed reply this caches the global data, reports the security list and fota_first
     * through onSuccess, and then reports the model name through getModelName, so callers always
     * see onSuccess first.
     */
    @Override
    public void getGlobalInfo(final GetGlobalInfoCallback getetGlobalInfoCallback) {
        Log.w("!!!_HomeModel", "getGlobalData()");
        api.getGlobalData(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                try {
                    GetGlobalDataResult result = JSONParserUtil.fromJson(body, GetGlobalDataResult.class);

                    // A body that parses to null is reported as LOCAL_ACCESS_ERROR through the
                    // two-argument onFail, and nothing is cached.
                    if (result == null) {
                        getetGlobalInfoCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    // This is stored before any nested field is read. A reply with no wifi object
                    // is therefore still cached, even though the NullPointerException on the next
                    // line sends control to the catch.
                    DashboardActivity.cachedGlobalData = result;
                    List<NameValuePair> security_list = result.wifi.security_list;
                    // Unlike the constructor, this uses the given context rather than the
                    // application context to reach the singleton that caches the mesh mode list.
                    RT5010wMobileAPIImp.getInstance(context).cacheMeshModeList(result.mesh_mode_list);
                    boolean fota_first = result.fota_first;
                    // The version is written only when present, so a reply without
                    // firmware_version leaves the previously stored CURRENT_VERSION untouched.
                    if (result.firmware_version != null) {
                        SharedPreferences versionInfo = context.getSharedPreferences("current_version", Context.MODE_PRIVATE);
                        versionInfo.edit().putString("CURRENT_VERSION", result.firmware_version).apply();
                    }
                    getetGlobalInfoCallback.onSuccess(security_list, fota_first);

                    String model_name = result.model_name;
                    getetGlobalInfoCallback.getModelName(model_name);

                } catch (Exception e) {
                    // Any exception from parsing, from a missing nested field or from either
                    // callback ends up here and becomes the two-argument onFail.
                    Log.i(TAG, "getGlobalInfo_onSuccess_catch: " + body);
                    getetGlobalInfoCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                }
            }

            // errorMessage is read as ErrorResult JSON, and its code and message go to the
            // three-argument onFail. If parsing throws, or returns null so that reading errorCode
            // throws, the raw errorMessage is forwarded with LOCAL_ACCESS_ERROR as the code. The
            // other methods below follow this same pattern.
            @Override
            public void onFail(String key, Response response, int statusCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);

                    getetGlobalInfoCallback.onFail(key, errMsg, errCode);
                } catch (Exception e) {
                    getetGlobalInfoCallback.onFail(key, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "getGlobalInfo_errorMessage : " + errorMessage);
                }
            }
        });
    }

    /**
     * Fetches the current data, caches it on DashboardActivity, and reports online state and QoS
     * availability through separate callbacks, so one reply can trigger two calls.
     */
    @Override
    public void getNetworkStatus(final GetNetworkStatusCallback getNetworkStatusCallback) {
        Log.w("!!!_HomeModel", "getCurrentData()");
        api.getCurrentData(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                try {

                    Log.i(TAG, " GetCurrentDataResult :" + body);
                    GetCurrentDataResult result = JSONParserUtil.fromJson(body, GetCurrentDataResult.class);

                    if (result == null) {
                        getNetworkStatusCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    DashboardActivity.cachedCurrentData = result;
                    // Only the exact string Online counts as online, and any other non-null value
                    // reports false. A null status sends no onSuccess, but the QoS branch below
                    // still runs.
                    if (result.network_status != null) {
                        if (result.network_status.equals("Online")) {
                            getNetworkStatusCallback.onSuccess(true);
                        } else {
                            getNetworkStatusCallback.onSuccess(false);
                        }
                    }

                    // A reply with no qos object goes to notSupportQos. Otherwise the enabled flag
                    // is both reported and saved under QOS_ENABLED in the qos_enabled preferences
                    // file.
                    if (result.qos == null) {
                        getNetworkStatusCallback.notSupportQos();
                    } else {
                        getNetworkStatusCallback.getQosStatus(result.qos.enabled);
                        SharedPreferences qos = context.getSharedPreferences("qos_enabled", Context.MODE_PRIVATE);
                        qos.edit().putBoolean("QOS_ENABLED", result.qos.enabled).apply();
                        Log.i(TAG, "qos_enabled: " + result.qos.enabled);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "getNetworkStatus_onSuccess_catch: " + body);
                    getNetworkStatusCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String key, Response response, int statusCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getNetworkStatusCallback.onFail(key, errMsg, errCode);
                } catch (Exception e) {
                    getNetworkStatusCallback.onFail(key, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "getNetworkStatus_errorMessage : " + errorMessage);
                }
            }
        });
    }

    /**
     * Reads the client device and parental control counts. When the body parses to null, neither
     * onSuccess nor onFail is invoked for this request.
     */
    @Override
    public void getDeviceCount(final GetDeviceCountCallback getDeviceCountCallback) {
        Log.w("!!!_HomeModel", "getDeviceCount()");
        api.getDeviceCount(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                try {
                    GetDeviceCountResult result = JSONParserUtil.fromJson(body, GetDeviceCountResult.class);
                    if (result != null) {
                        int client_dev_count = result.client_dev_count;
                        int parental_control_count = result.parental_control_count;
                        getDeviceCountCallback.onSuccess(client_dev_count, parental_control_count);
                        Log.i(TAG, "getDeviceCount : " + client_dev_count);
                    }
                } catch (Exception e) {
                    Log.i(TAG, "getDeviceCount_onSuccess_catch: " + body);
                    getDeviceCountCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String key, Response response, int statusCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getDeviceCountCallback.onFail(key, errMsg, errCode);
                } catch (Exception e) {
                    getDeviceCountCallback.onFail(key, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "getDeviceCount_errorMessage : " + errorMessage);
                }
            }
        });
    }

    /**
     * Triggers a FOTA check on the device. A reply with no version is reported as the empty
     * string, which HomePresenter reads as no update available.
     */
    @Override
    public void putFotaCheck(final PutFotaCheckCallback putFotaCheckCallback) {
        Log.w("!!!_HomeModel", "putCheckFota()");
        api.putCheckFota(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                try {
                    Log.i(TAG, " GetFotaCheckResult :" + body);
                    GetFotaCheckResult result = JSONParserUtil.fromJson(body, GetFotaCheckResult.class);
                    // As in getDeviceCount, a null parse result produces no callback.
                    if (result != null) {
                        if (result.version != null) {
                            String version = result.version;
                            putFotaCheckCallback.onSuccess(version);
                        } else {
                            putFotaCheckCallback.onSuccess("");
                        }
                    }
                } catch (Exception e) {
                    Log.i(TAG, "putFotaCheck_onSuccess_catch: " + body);
                    putFotaCheckCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                }

            }

            @Override
            public void onFail(String key, Response response, int statusCode, String errorMessage) {
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    putFotaCheckCallback.onFail(key, errMsg, errCode);
                } catch (Exception e) {
                    putFotaCheckCallback.onFail(key, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "putFotaCheck_errorMessage : " + errorMessage);
                }
            }
        });
    }

    /**
     * The false passed after the callback is fixed for this method. Only a parsed status equal to
     * success counts as success.
     */
    @Override
    public void putFotaStatus_false(final PutFotaStatusCallback putFotaStatusCallback) {
        Log.w("!!!_HomeModel", "putFotaStatus_false()");
        api.putFotaStatus(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                try {
                    BasicResult result = JSONParserUtil.fromJson(body, BasicResult.class);
                    if (result.status.equals("success")) {
                        putFotaStatusCallback.onSuccess();
                    } else {
                        // Any other status string is reported through the two-argument onFail as
                        // LOCAL_ACCESS_ERROR.
                        putFotaStatusCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                    }
                } catch (Exception e) {
                    // Unlike the other methods here, a body that cannot be parsed or has no status
                    // still ends in onSuccess.
                    Log.i(TAG, "putFotaStatus_false_onSuccess_catch: " + body);
                    putFotaStatusCallback.onSuccess();
                }
            }

            @Override
            public void onFail(String key, Response response, int statusCode, String errorMessage) {
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    putFotaStatusCallback.onFail(key, errMsg, errCode);
                } catch (Exception e) {
                    putFotaStatusCallback.onFail(key, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "putFotaStatus_false_errorMessage : " + errorMessage);
                }
            }
        }, false);
    }

    /**
     * Reports whether the device returned at least one parental control profile.
     */
    @Override
    public void getProfile(final GetProfileCallback getProfileCallback) {
        api.getProfile(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                // In mock mode the body is ignored and profiles are always reported as present.
                if (monkTest) {
                    getProfileCallback.onSuccess(true);
                } else {
                    try {
                        Log.i(TAG, " GetParentalControlProfileResult :" + body);
                        GetParentalControlProfileResult result = JSONParserUtil.fromJson(body, GetParentalControlProfileResult.class);

                        if (result == null) {
                            getProfileCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                            return;
                        }
                        // An empty list gives onSuccess(false). A null profiles list throws, and
                        // the catch reports it as LOCAL_ACCESS_ERROR.
                        if (result.profiles.size() == 0) {
                            getProfileCallback.onSuccess(false);
                        } else {
                            getProfileCallback.onSuccess(true);
                        }
                    } catch (Exception e) {
                        Log.i(TAG, "getProfile_onSuccess_catch: " + body);
                        getProfileCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                    }
                }
            }

            @Override
            public void onFail(String key, Response response, int statusCode, String errorMessage) {
                Log.i(TAG, "errorMessage : " + errorMessage);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getProfileCallback.onFail(key, errMsg, errCode);
                } catch (Exception e) {
                    getProfileCallback.onFail(key, errorMessage, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, "getProfile_errorMessage : " + errorMessage);
                }
            }
        });
    }
}

/*
 * Talks to the router API for the device-selection flow and turns raw JSON replies into typed
 * callback calls. Each method sends one request and, on success, parses responseData with
 * JSONParserUtil. Any exception in that step, including one thrown by the callback itself, becomes
 * a two-argument onFail with "LOCAL_ACCESS_ERROR". On a request failure it parses an ErrorResult
 * and passes its code and message to the three-argument onFail. If that parse throws, the raw
 * response goes as the message and "LOCAL_ACCESS_ERROR" as the code.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlClientListResult;
import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class SelectDevicesModel implements ISelectDevicesModel{

    private static final String TAG = "_TAG_" + SelectDevicesModel.class.getSimpleName();
    private RT5010wMobileAPI api;
    private Context context;
    //monkTest
    private boolean monkTest = false;

    public SelectDevicesModel(Context context) {
        this.context = context;
        if (monkTest) {
            api = new MockApi();
        } else {
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }


    @Override
    public void getClientList(final GetClientListCallback getClientListCallback) {
        api.getParentalControlClientList(new RequestCallback() {
            @Override
            public void onSuccess(String command, Response response, String responseData) {
                try {
                    Log.i(TAG, "getClientList: " + responseData);

                    GetParentalControlClientListResult result = JSONParserUtil.fromJson(responseData, GetParentalControlClientListResult.class);
                    // A missing client_list is reported through noClientList, like an empty one. A
                    // null result instead throws here and is reported through the catch.
                    if (result.client_list == null) {
                        getClientListCallback.noClientList();
                        return;
                    }
                    List<ParentalControlProfileDevice> client_list = result.client_list;
                    for (int i = 0 ; i < client_list.size(); i++) {
                        // A client whose name equals its MAC gets the upper-cased MAC as its
                        // display name; for example, name and mac "ab:cd" become name "AB:CD" with
                        // mac still "ab:cd". A null name throws and lands in the catch.
                        if (client_list.get(i).name.equals(client_list.get(i).mac)) {
                            client_list.get(i).name = client_list.get(i).mac.toUpperCase();
                            client_list.get(i).mac = client_list.get(i).mac;
                        }
                        else {
                            client_list.get(i).mac = client_list.get(i).mac;
                        }
                    }

                    // An empty list is reported through noClientList rather than as a failure.
                    if (client_list.size() > 0) getClientListCallback.getClientList(client_list);
                    else {
                        getClientListCallback.noClientList();
                    }
                } catch (Exception e){
                    getClientListCallback.onFail(command, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String requestUrl, Response response, int i, String responseData) {
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(responseData, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    // An exception thrown by this callback is also caught below and reported a
                    // second time, as a raw-response failure.
                    getClientListCallback.onFail(requestUrl,errMsg, errCode);
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, responseData);

                    getClientListCallback.onFail(requestUrl, responseData, "LOCAL_ACCESS_ERROR");
                }
            }
        });

    }

    @Override
    public void setProfile(final String profileName, final List<ParentalControlProfileDevice> devices, final int index, final SetProfileCallback setProfileCallback) {
        // devices and index are passed through unchanged; the reply body on success is not parsed.
        api.setParentalControlProfile(profileName, devices, index, new RequestCallback() {
            @Override
            public void onSuccess(String command, Response response, String responseData) {
                Log.i(TAG, "devices: " + devices);
                try {
                    // Only an exception from the callback's own onSuccess reaches this catch,
                    // turning it into a two-argument onFail.
                    setProfileCallback.onSuccess();
                } catch (Exception e) {
                    setProfileCallback.onFail(command, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String requestUrl, Response response, int i, String responseData) {
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(responseData, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    setProfileCallback.onFail(requestUrl, errMsg, errCode);
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);

                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, responseData);
                    setProfileCallback.onFail(requestUrl, responseData, "LOCAL_ACCESS_ERROR");

                }
            }
        });

    }

    @Override
    public void getProfile(final GetProfileCallback getProfileCallback) {
        // All existing profiles are fetched only to count them.
        api.getProfile(new RequestCallback() {
            @Override
            public void onSuccess(String command, Response response, String responseData) {
                try {
                    Log.i(TAG, " GetParentalControlProfileResult :" + responseData);

                    GetParentalControlProfileResult result = JSONParserUtil.fromJson(responseData, GetParentalControlProfileResult.class);
                    // A null parse result is reported as a local failure. A null profiles list
                    // throws on size() and is reported through the catch.
                    if (result == null) {
                        getProfileCallback.onFail(command, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    List<GetParentalControlProfileResult.Profile> profileList = result.profiles;
                    // The index handed back is the number of existing profiles; for example, three
                    // saved profiles give getIndex(3).
                    int index = profileList.size();

                    Log.i(TAG, "index: " + index);
                    getProfileCallback.getIndex(index);

                } catch (Exception e){
                    getProfileCallback.onFail(command, "LOCAL_ACCESS_ERROR");

                }
            }

            @Override
            public void onFail(String requestUrl, Response response, int i, String responseData) {
                Log.i(TAG, "errorMessage : " + responseData);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(responseData, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;

                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                    getProfileCallback.onFail(requestUrl, errMsg, errCode);
                } catch (Exception e){
                    getProfileCallback.onFail(requestUrl, responseData, "LOCAL_ACCESS_ERROR");
                    Log.i(TAG, responseData);
                }
            }
        });
    }
}

/*
 * Fetches parental-control profiles and sends pause changes through the device API, turning JSON
 * responses into calls on the IParentalControlListModel callbacks. The monkTest flag picks MockApi
 * or the shared RT5010wMobileAPIImp instance when the model is constructed. Success bodies are
 * parsed into GetParentalControlProfileResult and failure bodies into ErrorResult. Any exception
 * while handling either becomes an onFail carrying "LOCAL_ACCESS_ERROR".
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ParentalControlListModel implements IParentalControlListModel {

    private static final String TAG = "_TAG_" + ParentalControlListModel.class.getSimpleName();

    private Context context;
    /**
     * Set to false here, so the constructor always takes the RT5010wMobileAPIImp branch.
     */
    private boolean monkTest = false;

    private RT5010wMobileAPI api;

    public ParentalControlListModel(Context context) {
        this.context = context;
        if (monkTest)
            api = new MockApi();
        else
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
    }

    @Override
    public void getProfile(GetProfileCallback getProfileCallback) {

        api.getProfile(new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, String strResult) {
                try {
                    Log.i(TAG, " GetParentalControlProfileResult :" + strResult);
                    GetParentalControlProfileResult getParentalControlProfileResult = JSONParserUtil.fromJson(strResult, GetParentalControlProfileResult.class);
                    // A null parse result is reported through onFail with "LOCAL_ACCESS_ERROR".
                    if (getParentalControlProfileResult == null) {
                        getProfileCallback.onFail(apiName, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    // An empty list maps to noDevice, and a non-empty one to onSuccess with the
                    // list and its size; three profiles give onSuccess(list, 3). A missing
                    // profiles list throws and is reported through the catch below.
                    if (getParentalControlProfileResult.profiles.size() == 0) {
                        getProfileCallback.noDevice();
                    } else if (getParentalControlProfileResult.profiles.size() > 0) {
                        List<GetParentalControlProfileResult.Profile> profileList = getParentalControlProfileResult.profiles;
                        int profileAmount = getParentalControlProfileResult.profiles.size();
                        getProfileCallback.onSuccess(profileList, profileAmount);
                    }
                }catch (Exception e) {
                    // This also catches exceptions thrown by the callback itself, which then
                    // receives onFail as well.
                    getProfileCallback.onFail(apiName, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String apiName, Response response, int httpStatusCode, String strResult) {
                try {

                    // If the error body cannot be read into ErrorResult, the catch below passes
                    // the raw body as the message and "LOCAL_ACCESS_ERROR" as the code.
                    ErrorResult errorResult = JSONParserUtil.fromJson(strResult, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;

                    getProfileCallback.onFail(apiName, errMsg, errCode);
                    Log.i(TAG, "errCode : "  + errCode + ", errMsg: " + errMsg);
                }catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, strResult);
                    getProfileCallback.onFail(apiName, strResult, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }

    @Override
    public void setProfilePause(boolean isChecked, int clickedPosition, SetProfilePauseCallback setProfilePauseCallback) {

        // clickedPosition goes to the API as the profile index, the same row position the list
        // adapter reported.
        api.setParentalControlProfilePause(isChecked, clickedPosition, new RequestCallback() {
            @Override
            public void onSuccess(String apiName, Response response, String strResult) {
                try {
                    // The response body is not read, so any success reply from the API counts as
                    // success.
                    setProfilePauseCallback.onSuccess();
                }catch (Exception e) {
                    setProfilePauseCallback.onFail(apiName, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String apiName, Response response, int httpStatusCode, String strResult) {
                try {

                    ErrorResult errorResult = JSONParserUtil.fromJson(strResult, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    setProfilePauseCallback.onFail(apiName, errMsg, errCode);
                    Log.i(TAG, "errCode : "  + errCode + ", errMsg: " + errMsg);
                }catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, strResult);
                    setProfilePauseCallback.onFail(apiName, strResult, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }
}

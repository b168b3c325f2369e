/*
 * Connects the presenter to the router API. getProfile fetches parental-control profiles, and
 * setProfile sends one profile's schedule list. Replies arrive through RequestCallback; bodies are
 * parsed with JSONParserUtil and passed on to the IScheduledPausesModel callbacks. Failure bodies
 * are decoded as ErrorResult, and any exception while handling a reply falls back to a
 * "LOCAL_ACCESS_ERROR" report.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.PutParentalControlScheduleRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ScheduledPausesModel implements IScheduledPausesModel {
    private Context context;
    private RT5010wMobileAPI api;
    private static final String TAG = "_TAG_" + ScheduledPausesModel.class.getSimpleName();
    /**
     * Fixed at false, so the constructor always takes RT5010wMobileAPIImp. Setting it to true
     * would swap in MockApi.
     */
    private boolean monkTest = false;

    public ScheduledPausesModel(Context context) {
        this.context = context;
        if (monkTest) {
            this.api = new MockApi();
        } else {
            // The singleton is given the application context.
            this.api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
        }
    }

    @Override
    public void getProfile(final GetProfileCallback getProfileCallback) {
        api.getProfile(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String result) {
                try {
                    Log.i(TAG, " GetParentalControlProfileResult :" + result);
                    GetParentalControlProfileResult getParentalControlProfileResult = JSONParserUtil.fromJson(result, GetParentalControlProfileResult.class);
                    // If parsing gives null, the failure callback is invoked.
                    if (getParentalControlProfileResult == null) { getProfileCallback.onFail(key, "LOCAL_ACCESS_ERROR"); return; }
                    List<GetParentalControlProfileResult.Profile> profileList = getParentalControlProfileResult.profiles;
                    // The raw body goes along as profileForJson.
                    getProfileCallback.onSuccess(profileList, result);
                } catch (Exception e) {
                    // Any exception here, including one thrown by the callback, goes to the
                    // two-argument onFail with the request key as code.
                    getProfileCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String key, Response response, int httpCode, String result) {
                try {
                    // If the body can't be parsed, or parses to null, the exception path reports
                    // the raw body as the message and "LOCAL_ACCESS_ERROR" as the code.
                    ErrorResult errorCode = JSONParserUtil.fromJson(result, ErrorResult.class);
                    String errCode = errorCode.errorCode;
                    String errMsg = errorCode.errorMessage;
                    // Argument order (key, message, server code) fills the interface's (errCode,
                    // errMsg, location) slots.
                    getProfileCallback.onFail(key, errMsg, errCode);
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, result);
                    getProfileCallback.onFail(key, result, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }

    @Override
    public void setProfile(List<Schedule> scheduleList, int index, final SetProfilePauseCallback SetProfilePauseCallback) {
        api.setParentalControlScheduled(scheduleList, index, new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String result) {
                try {
                    Log.i(TAG, "PutParentalControlScheduleRequest :" + result);
                    // The body is parsed only to check that it yields an object; its contents are
                    // not read.
                    PutParentalControlScheduleRequest putParentalControlSchedule = JSONParserUtil.fromJson(result, PutParentalControlScheduleRequest.class);
                    if (putParentalControlSchedule == null) { SetProfilePauseCallback.onFail(key, "LOCAL_ACCESS_ERROR"); return; }
                    SetProfilePauseCallback.onSuccess();
                } catch (Exception e) {
                    SetProfilePauseCallback.onFail(key, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String key, Response response, int httpCode, String result) {
                try {
                    ErrorResult errorCode = JSONParserUtil.fromJson(result, ErrorResult.class);
                    String errCode = errorCode.errorCode;
                    String errMsg = errorCode.errorMessage;
                    SetProfilePauseCallback.onFail(key, errMsg, errCode);
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, result);
                    SetProfilePauseCallback.onFail(key, result, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }
}

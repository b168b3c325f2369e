/*
 * Model that sends one profile's schedule list to the device API and reports the outcome through
 * SetProfilePauseCallback. Success needs the response body to parse into a
 * PutParentalControlScheduleRequest. An error response is parsed as an ErrorResult so its code and
 * message can be passed on. Parsing exceptions become failures carrying "LOCAL_ACCESS_ERROR", so a
 * malformed body still reaches the caller as a failure.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.helper.MockApi;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.PutParentalControlScheduleRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPI;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class DayScheduleSettingModel implements IDayScheduleSettingModel {

    private static final String TAG = "_TAG_" + DayScheduleSettingModel.class.getSimpleName();
    private Context context;
    private RT5010wMobileAPI api;

    /**
     * While this is false, the constructor uses the real API singleton instead of MockApi.
     */
    private boolean monkTest = false;

    public DayScheduleSettingModel(Context ctx) {
        context = ctx;
        if (monkTest) {
            api = new MockApi();

        } else {
            // The application context is passed so the shared API instance does not keep a
            // reference to the calling screen.
            api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());

        }
    }

    @Override
    public void setProfile(List<Schedule> schedule, int index, SetProfilePauseCallback sl) {
        api.setParentalControlScheduled(schedule, index, new RequestCallback() {
            @Override
            public void onSuccess(String requestId, Response res, String body) {
                try {

                    // 測試解析json
                    Log.i(TAG, "PutParentalControlScheduleRequest :" + body);
                    PutParentalControlScheduleRequest parentalControlSetting =
                            JSONParserUtil.fromJson(body,
                                    PutParentalControlScheduleRequest.class);
                    // When the body parses to null, the failure callback runs so the caller's
                    // progress indicator is dismissed.
                    if (parentalControlSetting == null) {
                        sl.onFail(requestId, "LOCAL_ACCESS_ERROR");
                        return;
                    }
                    sl.onSuccess();

                } catch (Exception ex) {
                    // Any exception here reports the same two-argument failure used for a null
                    // result.
                    sl.onFail(requestId, "LOCAL_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String requestId, Response res, int i, String body) {
                try {
                    // If parsing or reading the error fields throws, the catch below reports the
                    // raw body as the message with "LOCAL_ACCESS_ERROR" as the code.
                    ErrorResult errorResult = JSONParserUtil.fromJson(body, ErrorResult.class);
                    String errCode = errorResult.errorCode;
                    String errMsg = errorResult.errorMessage;
                    sl.onFail(requestId, errMsg, errCode);
                    Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMsg);
                } catch (Exception e) {
                    e.printStackTrace();
                    Log.i(TAG, body);
                    sl.onFail(requestId, body, "LOCAL_ACCESS_ERROR");
                }
            }
        });
    }
}

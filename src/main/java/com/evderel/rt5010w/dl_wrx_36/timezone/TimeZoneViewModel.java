/*
 * Fetches the time zone list and the current time zone through the local API, sends a newly chosen
 * zone, and publishes each outcome through LiveData that the screen observes. Loading the list
 * also starts the current-zone request, so the list always reaches observers before the current
 * zone. Each call shows the progress bar when it starts. All failures share one path: a toast with
 * the raw body, then either a parsed error code or a fallback chosen by the numeric code.
 */
package com.evderel.rt5010w.dl_wrx_36.timezone;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetTimeZoneRequest;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class TimeZoneViewModel extends BaseViewModel {

    private static final String TAG = "TimeZoneViewModel";
    /**
     * The current zone, posted as a fresh Timezone built from the parsed response's two fields.
     */
    private final MutableLiveData<GetTimeZoneRequest.Timezone> timeZone = new MutableLiveData<>();
    private final MutableLiveData<List<GetTimeZoneRequest.Timezone>> timeZoneList = new MutableLiveData<>();
    /**
     * Result of the last save: true only when the status is success.
     */
    private final MutableLiveData<Boolean> success = new MutableLiveData<>();

    private final RT5010wMobileAPIImp api;

    public TimeZoneViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }


    public void getTimeZoneListState() {
        // postValue is used here and in the callbacks so values can be set from any thread. Each
        // value reaches observers on the main thread.
        showProgressBar.postValue(true);
        api.getTimeZoneList(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String result) {
                try {
                    Log.i(TAG, "onSuccess: " + result);
                    GetTimeZoneRequest tmp = JSONParserUtil.fromJson(result, GetTimeZoneRequest.class);
                    // The progress bar stays on here. The chained getTimeZoneState call turns it
                    // off when it finishes.
                    timeZoneList.postValue(tmp.timezoneList);
                    getTimeZoneState();
                } catch (Exception e) {
                    // Any parse failure ends the chain. The current zone is never requested, so
                    // the screen never builds its adapter.
                    showProgressBar.postValue(false);
                    errorToast.postValue("API Fail:" + result);
                }


            }

            @Override
            public void onFail(String url, Response response, int errorCode, String errorBody){
                showProgressBar.postValue(false);
                // The toast is posted before the body is parsed, so the user sees the raw body
                // even when a dialog or a code-based message follows.
                errorToast.postValue("API Fail:" + errorBody);


                try {
                    // If the body parses as ErrorResult, its errorCode string is published.
                    // Otherwise the numeric callback code picks a fixed name for 4 and for 6, and
                    // any other code falls back to a dialog that holds the raw body.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorBody, ErrorResult.class);
                    TimeZoneViewModel.this.errorCode.postValue(errorResult.errorCode);
                } catch (Exception e) {
                    if (errorCode == 4)
                        TimeZoneViewModel.this.errorCode.postValue("API_TIME_OUT");
                    else if (errorCode == 6)
                        TimeZoneViewModel.this.errorCode.postValue("LOCAL_ACCESS_ERROR");
                    else
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorBody));
                }
            }
        });
    }

    public void getTimeZoneState() {

        showProgressBar.postValue(true);
        api.getTimeZone(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String result) {
                try {
                    Log.i(TAG, "onSuccess: " + result);
                    showProgressBar.postValue(false);
                    GetTimeZoneRequest.Timezone tmp = JSONParserUtil.fromJson(result, GetTimeZoneRequest.Timezone.class);

                    // Copies the fields into a new object, so observers receive a Timezone built
                    // with the two-field constructor rather than the parsed instance.
                    GetTimeZoneRequest.Timezone timezone
                            = new GetTimeZoneRequest.Timezone(tmp.timeZone, tmp.timeLocation);
                    timeZone.postValue(timezone);
                } catch (Exception e) {
                    showProgressBar.postValue(false);
                    errorToast.postValue("API Fail:" + result);
                }
            }

            @Override
            public void onFail(String url, Response response, int errorCode, String errorBody) {
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:" + errorBody);


                try {
                    // Same fallback as the list request: the parsed errorCode first, then the
                    // numeric codes 4 or 6, then a dialog.
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorBody, ErrorResult.class);
                    TimeZoneViewModel.this.errorCode.postValue(errorResult.errorCode);
                } catch (Exception e) {
                    if (errorCode == 4)
                        TimeZoneViewModel.this.errorCode.postValue("API_TIME_OUT");
                    else if (errorCode == 6)
                        TimeZoneViewModel.this.errorCode.postValue("LOCAL_ACCESS_ERROR");
                    else
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorBody));
                }
            }
        });
    }

    public void setTimeZone(String timeZone, String timeLocation) {
        showProgressBar.postValue(true);
        api.setTimeZone(timeZone, timeLocation, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String result) {
                try {
                    // The bar is hidden before parsing, so a parse failure below still leaves it
                    // off and only adds a toast.
                    showProgressBar.postValue(false);
                    BasicResult basicResult = JSONParserUtil.fromJson(result, BasicResult.class);

                    // Any status other than success posts false. If status is absent from the
                    // JSON, equals throws, and the catch turns that into a toast.
                    if (basicResult.status.equals("success")) {
                        success.postValue(true);
                    } else {
                        success.postValue(false);
                    }
                } catch (Exception e) {
                    errorToast.postValue("API Fail:" + result);
                }
            }

            @Override
            public void onFail(String url, Response response, int errorCode, String errorBody) {
                showProgressBar.postValue(false);
                // Failures never post to success, so the screen stays open and only the error
                // messages appear.
                errorToast.postValue("API Fail:" + errorBody);
                try {
                    ErrorResult errorResult = JSONParserUtil.fromJson(errorBody, ErrorResult.class);
                    TimeZoneViewModel.this.errorCode.postValue(errorResult.errorCode);
                } catch (Exception e) {
                    if (errorCode == 4)
                        TimeZoneViewModel.this.errorCode.postValue("API_TIME_OUT");
                    else if (errorCode == 6)
                        TimeZoneViewModel.this.errorCode.postValue("LOCAL_ACCESS_ERROR");
                    else
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorBody));
                }
            }
        });
    }

    public LiveData<List<GetTimeZoneRequest.Timezone>> getTimeZoneList() {
        return timeZoneList;
    }

    public LiveData<GetTimeZoneRequest.Timezone> getTimeZone() {
        return timeZone;
    }

    public LiveData<Boolean> getSetTimeState() {
        return success;
    }

}

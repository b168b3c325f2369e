/*
 * Sends the firmware download request to the device API and reduces its reply to a string state,
 * "success" or "fail", which the confirming activity observes. The progress and error-toast
 * LiveData come from BaseViewModel. The callbacks use postValue, which hands each update to the
 * main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.fota.regular;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetDownloadProgressResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class UpdateAvailableViewModel extends BaseViewModel {
    private static final String TAG = "DownloadingViewModel";
    private final MutableLiveData<String> state = new MutableLiveData<>();
    private static CountDownTimer countDownTimer;

    private boolean check = false;
    private final MutableLiveData<GetDownloadProgressResult> progressResult = new MutableLiveData<>();
    private RT5010wMobileAPIImp api;

    public UpdateAvailableViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    /**
     * Shows progress before the asynchronous request; each path through the callbacks below posts
     * exactly one state value.
     */
    public void putFotaDownload() {
        showProgressBar.postValue(true);
        api.putFotaDownload(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String content) {
                Log.i(TAG, "onSuccess: " + content);
                try {
                    // Holds the callback's thread for three seconds before hiding progress and
                    // reporting; an interruption here skips the hide and reports "fail".
                    Thread.sleep(3000);
                    showProgressBar.postValue(false);
                    BasicResult basicResult = JSONParserUtil.fromJson(content, BasicResult.class);
                    // Only an exact "success" status counts; any other status reports "fail", and
                    // a null result or status throws and is caught as "fail".
                    if (basicResult.status.equals("success")) {
                        state.postValue("success");
                    } else {
                        state.postValue("fail");
                    }
                } catch (Exception ex) {
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String key, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "onFail: " + errorMessage);
                // A transport failure hides progress and toasts the request key before posting
                // "fail".
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:" + key);
                state.postValue("fail");
            }
        });
    }

    public LiveData<String> getState() {
        return state;
    }

}

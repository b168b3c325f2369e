/*
 * Checks reachability with a single onboard-status request and reports it through a string
 * LiveData that moves from 'checking' to 'success' or 'fail'. The inherited progress flag and
 * error toast are updated from the same callbacks.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting.reconnect;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;

import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ConnectingViewModel extends BaseViewModel {

    private static final String TAG = "ConnectingViewModel";
    /**
     * One stream is reused across calls, so each later checkConnect reports into the same
     * observers.
     */
    private final MutableLiveData<String> state = new MutableLiveData<>();
    private static CountDownTimer countDownTimer;
    private RT5010wMobileAPIImp api;

    public ConnectingViewModel(@NonNull Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    public LiveData<String> checkConnect() {
        // setValue must be called on the main thread. The callbacks below use postValue so they
        // work from whatever thread they arrive on.
        showProgressBar.setValue(true);
        state.postValue("checking");
        api.getOnboardStatus(
                new RequestCallback() {
                    @Override
                    public void onSuccess(String key, Response response, String content) {
                        Log.i(TAG, "onSuccess: "+content);
                        showProgressBar.postValue(false);
                        // Any successful reply counts as connected; the content is only logged,
                        // never parsed.
                        state.postValue("success");
                    }

                    @Override
                    public void onFail(String key, Response response, int error, String message) {
                        Log.i(TAG, "onFail: "+message);
                        showProgressBar.postValue(false);
                        errorToast.postValue("API Fail:" + key);
                        state.postValue("fail");
                    }
                }
        );
        return state;
    }
}

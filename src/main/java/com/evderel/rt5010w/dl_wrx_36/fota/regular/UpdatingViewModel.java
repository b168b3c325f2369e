package com.evderel.rt5010w.dl_wrx_36.fota.regular;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetGlobalDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetFotaCheckResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Counts down 160 seconds while the firmware installs and posts the remaining whole seconds on
 * each tick. When fewer than 10 seconds remain, it asks the device once, through putCheckFota,
 * whether an update is still offered. The check's callbacks only write the success field, and
 * onFinish posts that field as the final state. The result is therefore whatever the latest reply
 * had set when time runs out, or "fail" when none had arrived. Failed requests call checkVersion
 * again, bounded by current_try and max_try, and onCleared stops the timer.
 */
public class UpdatingViewModel extends BaseViewModel {
    private static final String TAG = "ConnectingViewModel";
    private final MutableLiveData<String> state = new MutableLiveData<>();
    private final MutableLiveData<Integer> second = new MutableLiveData<>();
    /**
     * Static, so it is shared by every instance; onCleared cancels whichever timer was started
     * last.
     */
    private static CountDownTimer countDownTimer;
    private RT5010wMobileAPIImp api;
    /**
     * current_try rises before each request, and a retry is made while it is at most max_try, so a
     * chain of failures sends at most 21 requests.
     */
    private int max_try = 20;
    private int current_try = 0;
    private Context context;
    /**
     * Limits the version check to a single start per countdown; further requests come only from
     * the retry paths in the callbacks.
     */
    private boolean once = false;
    /**
     * Starts as "fail", which is the state reported if no reply has changed it by the end of the
     * timer.
     */
    private String success = "fail";

    public UpdatingViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
        context = application.getApplicationContext();
    }

    public void startCounting() {
        showProgressBar.setValue(true);
        // 160000 ms in total, with a tick every 1000 ms.
        countDownTimer = new CountDownTimer(160000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division, which truncates: 9999 ms left gives 9, so
                // the first tick under 10000 ms triggers the check.
                int second = (int) millisUntilFinished / 1000;
                // Check the firmware version once, within the last 10 seconds
                if (second < 10 && !once) {
                    checkVersion();
                    once = true;
                }
                UpdatingViewModel.this.second.postValue(second);
            }

            @Override
            public void onFinish() {
                // A check reply that arrives after this still changes success, but that value is
                // never posted.
                state.postValue(success);
            }
        };
        countDownTimer.start();
    }

    private void checkVersion() {
        current_try += 1;
        api.putCheckFota(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String content) {
                Log.i(TAG, "key: " + key + " content: " + content);
                GetFotaCheckResult result = null;
                try {
                    result = JSONParserUtil.fromJson(content, GetFotaCheckResult.class);
                    // An empty version string sets "success" and any other version sets "fail"; a
                    // null result leaves success as it was, and a null version throws into the
                    // catch below.
                    if (result != null) {
                        if (result.version.equals("")) {
                            success = "success";
                        } else {
                            success = "fail";
                        }
                    }
                } catch (Exception ex) {
                    // Parse errors retry while current_try does not exceed max_try.
                    if (current_try <= max_try) {
                        checkVersion();
                    }
                    // Runs after the retry has only been sent, so that retry's reply can still
                    // overwrite this "fail".
                    success = "fail";
                }
            }

            @Override
            public void onFail(String key, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "key: " + key + " errorMessage: " + errorMessage);
                // Hides progress on every failed attempt, including attempts that are followed by
                // a retry.
                showProgressBar.postValue(false);
                if (current_try <= max_try) {
                    checkVersion();
                } else {
                    // The request key is toasted only after the retries have run out.
                    errorToast.postValue("API Fail:" + key);
                    success = "fail";
                }
            }
        });
    }

    private void checkVersion2() {
        current_try += 1;
        Log.i(TAG, "current_try: " + current_try);
        api.getGlobalData(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String content) {
                try {
                    GetGlobalDataResult globalDataResult = JSONParserUtil.fromJson(content, GetGlobalDataResult.class);
                    String current_version = context.getSharedPreferences("current_version", Context.MODE_PRIVATE)
                            .getString("CURRENT_VERSION", null);
                    String update_version = context.getSharedPreferences("update_version", Context.MODE_PRIVATE)
                            .getString("UPDATE_VERSION", null);

                    if (globalDataResult.firmware_version.equals(update_version)) {
                        success = "success";
                    } else if (current_version != null && current_version.equals(globalDataResult.firmware_version)) {
                        success = "fail_update";
                    } else {
                        if (globalDataResult.firmware_version.contains(update_version) || update_version.contains(globalDataResult.firmware_version)) {
                            success = "success";
                        } else {
                            success = "fail_update";
                        }
                    }
                } catch (Exception ex) {
                    success = "fail";
                    errorToast.postValue(ex.toString());
                }
            }

            @Override
            public void onFail(String key, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "onFail: " + errorMessage);
                showProgressBar.postValue(false);
                if (current_try <= max_try) {
                    checkVersion();
                } else {
                    errorToast.postValue("API Fail:" + key);
                    success = "fail";
                }
            }
        });
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Cancelling stops further ticks and keeps onFinish from posting a state after the screen
        // is gone; the static field is then cleared.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public LiveData<Integer> getSecond() {
        return second;
    }

    public LiveData<String> getState() {
        return state;
    }
}

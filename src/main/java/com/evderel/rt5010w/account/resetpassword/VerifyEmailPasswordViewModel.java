/*
 * Holds the state behind the verification screen: a resend request and a 60-second resend
 * cooldown. reset calls the remote reset API and reports progress and errors through per-instance
 * LiveData that the activity observes; success starts the cooldown. The cooldown timer and its
 * text and running-state LiveData are static. They are therefore shared by every instance and keep
 * their values across new screens in the same process. The timer is built once and afterwards only
 * restarted when it is not running.
 */
package com.evderel.rt5010w.account.resetpassword;

import android.app.Application;
import android.os.CountDownTimer;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class VerifyEmailPasswordViewModel extends AndroidViewModel {
    /**
     * Static, so a countdown in progress keeps running and updating the static LiveData after the
     * activity that started it is gone.
     */
    private static CountDownTimer countDownTimer;
    private static MutableLiveData<String> countingdownString = new MutableLiveData<>();
    private static MutableLiveData<Boolean> isCounting = new MutableLiveData<>();
    private static MutableLiveData<String> emailState = new MutableLiveData<>();

    private final MutableLiveData<Boolean> showProgressBar = new MutableLiveData<>();
    private final MutableLiveData<String> errorCode = new MutableLiveData<>();
    private final MutableLiveData<ErrorDialoginfo> errorinfo = new MutableLiveData<>();

    private RT5010wMobileRemoteAPIImp api;
    public VerifyEmailPasswordViewModel(Application application) {
        super(application);
        api = RT5010wMobileRemoteAPIImp.getInstance(application.getApplicationContext());
    }
    public void reset(final String email) {
        // setValue here requires reset to be called on the main thread; the callbacks below use
        // postValue because they may run on another thread.
        showProgressBar.setValue(true);
        api.resetPassword(email, new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                showProgressBar.postValue(false);
                // A successful resend restarts the cooldown through startCountingdown.
                startCountingdown();
            }

            @Override
            public void onFail(String s, Response response, final int errorType, final String errorMessage) {
                try {
                    showProgressBar.postValue(false);
                    // Parsing failures or missing fields in this block fall to the catch, which
                    // then chooses a key only by errorType.
                    RemoteErrorResult remoteErrorResult = JSONParserUtil.fromJson(errorMessage, RemoteErrorResult.class);
                    switch (remoteErrorResult.error.status) {
                        case 500:
                            errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                            break;
                        case 403:
                            handle_403_status(remoteErrorResult);
                            break;
                        case 401:
                            handle_401_status(remoteErrorResult);
                            break;
                        case 400:
                            handle_400_status(remoteErrorResult);
                            break;
                        default:
                            errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                            break;
                    }
                } catch (Exception e) {
                    // error type 4: request timed out
                    if (errorType == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else {
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }
            }

            private void handle_403_status(RemoteErrorResult remoteErrorResult) {
                if (remoteErrorResult.error.code.intValue() != 100002) {
                    errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                } else {
                    errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                }
            }

            private void handle_401_status(RemoteErrorResult remoteErrorResult) {
                if (remoteErrorResult.error.code.intValue() != 100002) {
                    errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                } else {
                    errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                }
            }

            private void handle_400_status(RemoteErrorResult remoteErrorResult) {
                // Unboxing a missing code throws here, and the caller's catch turns that into a
                // generic remote error.
                int code = remoteErrorResult.error.code;
                switch (code) {
                    case 101001:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                    case 103002:
                        // Status 400 with code 103002 gets a local key, while every other 400 code
                        // shows the server's title and message.
                        errorCode.postValue("ERR_NO_THIS_EMAIL");
                        break;
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }
        });
    }

    public void startCountingdown() {
        if (countDownTimer == null) {
            // The timer runs 60 000 ms in total and ticks every 1 000 ms, so the text counts down
            // about once per second before onFinish.
            countDownTimer = new CountDownTimer(60 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // The running flag is set on each tick, which keeps the activity's resend link
                    // disabled while the countdown shows.
                    isCounting.setValue(true);
                    String info_with_num = getApplication().getResources().getString(R.string.verify_email_coundown);
                    // The cast applies before the division, so for example 42 500 ms left gives 42
                    // in the formatted text.
                    countingdownString.setValue(String.format(info_with_num, (int) millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Clearing the running flag lets the next startCountingdown call restart this
                    // same timer.
                    isCounting.setValue(false);
                    String info = getApplication().getResources().getString(R.string.verify_email_coundown_success);
                    countingdownString.setValue(info);
                }
            }.start();
        } else {
            // A call while counting leaves the remaining time unchanged, and start on a finished
            // timer begins a new 60-second run.
            if (!isCounting.getValue())
                countDownTimer.start();
        }
    }

    public LiveData<String> getcountingdownString() {
        if (countingdownString == null)
            countingdownString.setValue("unDONE");
        return countingdownString;
    }

    public LiveData<Boolean> getCoundownState() {
        return isCounting;
    }

    public LiveData<Boolean> getProgressBarState() {
        return showProgressBar;
    }
    public LiveData<String> getErrorCode() {
        return errorCode;
    }
    public LiveData<ErrorDialoginfo> getErrorInfo() {
        return errorinfo;
    }
}

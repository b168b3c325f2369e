/*
 * Holds the state behind e-mail verification: it sends verify and login requests through the
 * remote API client and turns each callback into LiveData values that a screen observes. A
 * successful resend raises startCounting, a successful login posts "verified" to emailState, and
 * failures are parsed from the raw JSON body into either a fixed error key or a dialog with the
 * server's title and message. The countdown text, counting flag, start flag, progress flag and the
 * CountDownTimer are static, so every instance reads and writes the same values and one timer.
 * startCountingdown builds that 180-second timer on first use and afterwards only restarts it when
 * isCounting is false.
 */
package com.evderel.rt5010w.account.register.activated;

import android.app.Application;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.annotation.NonNull;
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

public class ActivatedViewModel extends AndroidViewModel {
    private static final String TAG = "VerifyEmailViewModel";
    /**
     * Static, so these four LiveData objects exist once per loaded class and are shared by every
     * ActivatedViewModel; a value posted through one instance reaches observers attached through
     * another, and outlives any single ViewModel.
     */
    private static final MutableLiveData<String> countingdownString = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> isCounting = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> startCounting = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> showProgressBar = new MutableLiveData<>();
    /**
     * Per-instance outputs: errorinfo carries a server-supplied title and message for a dialog,
     * errorCode a fixed key string, and emailState the login result.
     */
    private final MutableLiveData<ErrorDialoginfo> errorinfo = new MutableLiveData<>();
    private final MutableLiveData<String> errorCode = new MutableLiveData<>();
    private final MutableLiveData<String> emailState = new MutableLiveData<>();
    private RT5010wMobileRemoteAPIImp api;
    /**
     * Static and assigned only once in startCountingdown, so one timer serves all instances and is
     * reused for every later start.
     */
    private static CountDownTimer countDownTimer;


    public ActivatedViewModel(@NonNull Application application) {
        super(application);
        // The client is fetched with the application context, so it receives no reference to any
        // activity.
        api = RT5010wMobileRemoteAPIImp.getInstance(application
            .getApplicationContext());

    }

    public void resend(String email){
        // postValue queues the update for the main thread, so it is allowed from whatever thread
        // calls resend.
        showProgressBar.postValue(true);
        Log.i(TAG, "resend: ");
        api.verify(email, new RequestCallback() {
            @Override
            public void onSuccess(String MobileCmd, Response response, String rawData) {
                Log.i(TAG, "onSuccess: ");
                showProgressBar.postValue(false);
                // Raising startCounting is the only signal of a successful resend; nothing else is
                // posted here.
                startCounting.postValue(true);
            }

            @Override
            public void onFail(String mobileCmd, Response response, int errorType, String rawData) {
                Log.i(TAG,"onFail: "+rawData);
                showProgressBar.postValue(false);
                // Anything thrown while parsing or dispatching the body lands in the catch below,
                // which reports by errorType instead of by the body.
                try {
                    showProgressBar.postValue(false);
                    RemoteErrorResult remoteError = JSONParserUtil.fromJson(rawData, RemoteErrorResult.class);
                    // A null parse result or any missing field among error, code and status skips
                    // the status table and reports JSON_ERROR instead.
                    if (remoteError != null && remoteError.error != null && remoteError.error.code != null && remoteError.error.status != null) {
                        switch (remoteError.error.status) {
                            case 400:
                                handle_400_status(remoteError);
                                break;
                            case 401:
                                handle_401_status(remoteError);
                                break;
                            case 403:
                                handle_403_status(remoteError);
                                break;
                            // Status 500 maps to a fixed key rather than the server's text; any
                            // status other than the four listed shows the server's title and
                            // message.
                            case 500:
                                errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                                break;
                            default:
                                errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                                break;
                        }
                    } else {
                        // setValue, unlike the postValue calls around it, delivers at once and is
                        // only permitted on the main thread.
                        errorCode.setValue("JSON_ERROR");
                    }
                } catch (Exception e) {
                    // error type 4 is an API time-out
                    if (errorType == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else {
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }
            }

            // Both listed codes fall through to default, so every 400 error on resend shows the
            // server's title and message; the case labels do not change the result.
            private void handle_400_status(RemoteErrorResult remoteError) {
                switch (remoteError.error.code) {
                    case 101001:
                    case 103002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                        break;
                }
            }

            // Code 100002 falls through to default as well, so every 401 error on resend opens the
            // dialog.
            private void handle_401_status(RemoteErrorResult remoteError) {
                switch (remoteError.error.code) {
                    case 100002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                        break;
                }
            }

            // Both listed codes fall through to default, so every 403 error on resend opens the
            // dialog too.
            private void handle_403_status(RemoteErrorResult remoteError) {
                switch (remoteError.error.code) {
                    case 100002:
                    case 102001:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                        break;
                }
            }
        });
    }
    public void login(String email,String password ){
        Log.i(TAG, "login: "+email);
        // setValue here, unlike postValue in resend, delivers at once and requires login to be
        // called on the main thread.
        showProgressBar.setValue(true);
        api.login(email, password, new RequestCallback() {
            @Override
            public void onSuccess(String MobileCmd, Response response, String rawData) {
                showProgressBar.postValue(false);
                // A successful login is the only path that posts "verified"; failures leave
                // emailState unchanged.
                emailState.postValue("verified");
            }

            @Override
            public void onFail(String mobileCmd, Response response, int errorType, String rawData) {
                Log.i(TAG,"onFail: "+rawData);
                showProgressBar.postValue(false);
                // Failure handling follows the same shape as resend but lives in a helper, and
                // differs in the 400 and 401 code tables below.
                OnFailHandle(response, errorType, rawData);
            }

            private void OnFailHandle(Response response, int errorType, String rawData) {
                try {
                    RemoteErrorResult remoteError = JSONParserUtil.fromJson(rawData, RemoteErrorResult.class);
                    if (remoteError != null && remoteError.error != null && remoteError.error.code != null && remoteError.error.status != null) {
                        switch (remoteError.error.status) {
                            case 400:
                                handle_400_status(remoteError);
                                break;
                            case 401:
                                handle_401_status(remoteError);
                                break;
                            case 403:
                                handle_403_status(remoteError);
                                break;
                            case 500:
                                errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                                break;
                            default:
                                errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                                break;
                        }
                    } else {
                        errorCode.setValue("JSON_ERROR");
                    }
                } catch (Exception e) {
                    // error type 4 is an API time-out
                    if (errorType == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else {
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }
            }

            // Codes 101001, 101002 and 103002 all fall through to default, so any 400 error on
            // login shows the dialog.
            private void handle_400_status(RemoteErrorResult remoteError) {
                switch (remoteError.error.code) {
                    case 101001:
                    case 101002:
                    case 103002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                        break;
                }
            }

            // Here the code decides the outcome: status 401 with code 101002 posts
            // ERR_LOGIN_ERROR_PWD, with 101001 posts ERROR_ACCOUNT_NOT_CONFIRMED, and any other
            // code, 100002 included, opens the dialog with the server's title and message.
            private void handle_401_status(RemoteErrorResult remoteError) {
                switch (remoteError.error.code) {
                    case 101001:
                        errorCode.postValue("ERROR_ACCOUNT_NOT_CONFIRMED");
                        break;
                    case 101002:
                        errorCode.postValue("ERR_LOGIN_ERROR_PWD");
                        break;
                    case 100002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                        break;
                }
            }

            // Code 100002 falls through to default, so every 403 error on login opens the dialog.
            private void handle_403_status(RemoteErrorResult remoteError) {
                switch (remoteError.error.code) {
                    case 100002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteError.error.title,remoteError.error.message));
                        break;
                }
            }
        });


    }
    public void startCountingdown() {
        // The timer is built once with a 180 000 ms span and a 1 000 ms interval; later calls
        // reuse it and restart it only when isCounting is false, so a call during a countdown does
        // not reset it.
        if(countDownTimer==null) {
            // CountDownTimer delivers onTick and onFinish through a Handler on the looper of the
            // thread that creates it, so the setValue calls in those callbacks need the timer
            // created on the main thread.
            countDownTimer = new CountDownTimer(180 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    isCounting.setValue(true);
                    String countString = getApplication().getResources().getString(R.string.verify_email_coundown);
                    // The cast applies before the division: with 179 400 ms left, (int) 179400 /
                    // 1000 gives 179, which fills the format placeholder of the countdown string;
                    // a 180-second span fits in an int.
                    countingdownString.setValue(String.format(countString, (int) millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    // Clearing isCounting lets the next startCountingdown call restart the timer,
                    // and the text switches to a fixed completion string with no number.
                    isCounting.setValue(false);
                    String countString = getApplication().getResources().getString(R.string.verify_email_coundown_success);
                    countingdownString.setValue(countString);
                }
            }.start();
        }else if(!isCounting.getValue()){
            countDownTimer.start();
        }
    }
    /**
     * Each getter exposes a holder as read-only LiveData, so observers cannot push values back.
     */
    public LiveData<String> getcountingdownString() {
        return countingdownString;
    }
    public LiveData<Boolean> getCoundownState() {
        return isCounting;
    }
    public LiveData<String> getEmailState() {
        return emailState;
    }
    public LiveData<String> getErrorCode(){
        return errorCode;
    }
    public LiveData<ErrorDialoginfo> getErrorInfo(){
        return errorinfo;
    }
    public LiveData<Boolean> getProgressBarState(){
        return showProgressBar;
    }
    public LiveData<Boolean> getStartCount(){return startCounting;}

}

/*
 * Drives an email-verification screen: it asks the remote API to resend the verification mail,
 * signs the user in once the address is confirmed, and runs a three-minute countdown between
 * resends. Each request reports back through callbacks that post to LiveData fields the UI
 * observes, so nothing is returned directly. Failures are parsed from the JSON error body and
 * routed by status and error code, either to a dialog built from the server's title and message or
 * to a fixed error key. The countdown timer and the progress, counting, countdown-text and start
 * flags are static, so every instance of this view model shares them.
 */
package com.evderel.rt5010w.account.register.verify;

import android.app.Application;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.LoginResponse;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class VerifyEmailViewModel extends AndroidViewModel {
    private static final String TAG = "VerifyEmailViewModel";
    /**
     * One timer for the whole process; it is created lazily by startCountingdown and afterwards
     * only restarted, never reassigned.
     */
    private static CountDownTimer countDownTimer;
    /**
     * Static like the three fields below, so a newly created view model still sees the countdown
     * text, counting state, start flag and progress state left by an earlier one.
     */
    private static final MutableLiveData<String> countingdownString = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> isCounting = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> startCounting = new MutableLiveData<>();
    private static final MutableLiveData<Boolean> showProgressBar = new MutableLiveData<>();
    /**
     * Per-instance results: errorinfo carries server-supplied dialog text, errorCode carries fixed
     * keys such as API_TIME_OUT or JSON_ERROR, and emailState becomes "verified" after a
     * successful login.
     */
    private final MutableLiveData<ErrorDialoginfo> errorinfo = new MutableLiveData<>();
    private final MutableLiveData<String> errorCode = new MutableLiveData<>();
    private final MutableLiveData<String> emailState = new MutableLiveData<>();
    /**
     * api carries the verify and login requests; api_aiot is only handed the session token in
     * login.
     */
    private RT5010wMobileRemoteAPIImp api;
    private RT5010wMobileAIOTRemoteAPIImp api_aiot;

    private Context context;

    /**
     * Both API objects are obtained through getInstance with the application context, and that
     * same context is kept for the SharedPreferences writes in login.
     */
    public VerifyEmailViewModel(Application application) {
        super(application);
        api = RT5010wMobileRemoteAPIImp.getInstance(application.getApplicationContext());
        api_aiot = RT5010wMobileAIOTRemoteAPIImp.getInstance(application.getApplicationContext());
        context = application.getApplicationContext();
    }

    /**
     * Requests a new verification mail. The progress flag is raised first and cleared on either
     * outcome, and only a successful response posts true to startCounting.
     */
    public void resend(String email) {
        showProgressBar.postValue(true);
        Log.i(TAG, "resend: ");
        api.verify(email, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String body) {
                Log.i(TAG, "onSuccess: ");
                showProgressBar.postValue(false);
                // Success is judged by the callback alone; the response body is not read.
                startCounting.postValue(true);
            }

            @Override
            public void onFail(String url, Response response, int status, String body) {
                // The progress flag is cleared before parsing so that it drops even if parsing
                // throws.
                Log.i(TAG, "onFail: " + body);
                showProgressBar.postValue(false);
                try {
                    showProgressBar.postValue(false);
                    RemoteErrorResult remoteErrorResult = JSONParserUtil.fromJson(body, RemoteErrorResult.class);
                    // All of the error object, its code and its status must be non-null before
                    // routing. For example, status 403 goes to handle_403_status and ends as a
                    // dialog, status 500 posts ERR_REMOTE_UNKNOWN_ERROR instead, and a status such
                    // as 404 falls to default and shows the server's own title and message.
                    if (remoteErrorResult != null && remoteErrorResult.error != null && remoteErrorResult.error.code != null && remoteErrorResult.error.status != null) {
                        switch (remoteErrorResult.error.status) {
                            case 400:
                                handle_400_status(remoteErrorResult);
                                break;
                            case 401:
                                handle_401_status(remoteErrorResult);
                                break;
                            case 403:
                                handle_403_status(remoteErrorResult);
                                break;
                            case 500:
                                errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                                break;
                            default:
                                errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                                break;
                        }
                    } else {
                        errorCode.setValue("JSON_ERROR");
                    }
                } catch (Exception e) {
                    // Any exception from parsing or routing lands here, and the callback's status
                    // argument, not the parsed one, picks the key: 4 gives API_TIME_OUT, anything
                    // else REMOTE_ACCESS_ERROR.
                    if (status == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else {
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }
            }

            // Every listed code falls through to default, so any 400 error, whatever its code,
            // becomes a dialog with the server's title and message; the 401 and 403 handlers below
            // behave the same way.
            private void handle_400_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 101001:
                    case 103002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }

            private void handle_401_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 100002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }

            private void handle_403_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 100002:
                    case 102001:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }
        });
    }

    /**
     * Sends the same verify request as resend but neither raises the progress flag nor posts
     * startCounting, so a success produces no observable change and only failures surface, through
     * the same routing as resend.
     */
    public void resend_from_login(String email) {
        Log.i(TAG, "resend: ");
        api.verify(email, new RequestCallback() {

            @Override
            public void onSuccess(String url, Response response, String body) {

            }

            @Override
            public void onFail(String url, Response response, int status, String body) {
                Log.i(TAG, "onFail: " + body);
                showProgressBar.postValue(false);
                try {
                    showProgressBar.postValue(false);
                    RemoteErrorResult remoteErrorResult = JSONParserUtil.fromJson(body, RemoteErrorResult.class);
                    if (remoteErrorResult != null && remoteErrorResult.error != null && remoteErrorResult.error.code != null && remoteErrorResult.error.status != null) {
                        switch (remoteErrorResult.error.status) {
                            case 400:
                                handle_400_status(remoteErrorResult);
                                break;
                            case 401:
                                handle_401_status(remoteErrorResult);
                                break;
                            case 403:
                                handle_403_status(remoteErrorResult);
                                break;
                            case 500:
                                errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                                break;
                            default:
                                errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                                break;
                        }
                    } else {
                        errorCode.postValue("JSON_ERROR");
                    }
                } catch (Exception e) {
                    if (status == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else {
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }
            }

            // These handlers match resend's: every code ends in the server's dialog.
            private void handle_400_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 101001:
                    case 103002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }

            private void handle_401_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 100002:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }

            private void handle_403_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 100002:
                    case 102001:
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }
        });
    }

    /**
     * Signs in with the given credentials. The progress flag is set with setValue, which LiveData
     * only accepts on the main thread, so this must be called from there; it is cleared by
     * postValue in whichever callback runs.
     */
    public void login(String email, String password) {
        Log.i(TAG, "login: " + email);
        showProgressBar.setValue(true);
        api.login(email, password, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String body) {
                showProgressBar.postValue(false);
                try {
                    // If the body does not yield a LoginResponse, the resulting exception,
                    // including a null dereference on loginResponse, is caught and reported as
                    // REMOTE_ACCESS_ERROR, and emailState is left unchanged.
                    LoginResponse loginResponse = JSONParserUtil.fromJson(body, LoginResponse.class);
                    String userId = loginResponse.userId;
                    String email = loginResponse.email;
                    String sessionToken = loginResponse.accessToken;
                    // The token is handed to both API objects before anything is stored, so
                    // requests made by either client from here on carry it; the SharedPreferences
                    // copies below persist across app restarts.
                    api.cacheSessionToken(sessionToken);
                    api_aiot.cacheSessionToken(sessionToken);
                    context.getSharedPreferences("remotetoken", Context.MODE_PRIVATE)
                            .edit()
                            .putString("REMOTETOKEN", sessionToken)
                            .apply();
                    context.getSharedPreferences("email", Context.MODE_PRIVATE)
                            .edit()
                            .putString("EMAIL", email)
                            .apply();
                    // Records that a login has completed by storing "No" under FIRSTTIME.
                    context.getSharedPreferences("firsttime", Context.MODE_PRIVATE)
                            .edit()
                            .putString("FIRSTTIME", "No")
                            .apply();
                    // Posted last, so observers see "verified" only after the token is cached and
                    // all three preference edits have been queued by apply.
                    emailState.postValue("verified");
                } catch (Exception e) {
                    errorCode.postValue("REMOTE_ACCESS_ERROR");
                }
            }

            @Override
            public void onFail(String url, Response response, int status, String body) {
                Log.i(TAG, "onFail: " + body);
                showProgressBar.postValue(false);
                OnFailHandle(response, status, body);
            }

            // Same status routing as resend's failure handler, but the code handlers below differ
            // for 401.
            private void OnFailHandle(Response response, int status, String body) {
                try {
                    RemoteErrorResult remoteErrorResult = JSONParserUtil.fromJson(body, RemoteErrorResult.class);
                    if (remoteErrorResult != null && remoteErrorResult.error != null && remoteErrorResult.error.code != null && remoteErrorResult.error.status != null) {
                        switch (remoteErrorResult.error.status) {
                            case 400:
                                handle_400_status(remoteErrorResult);
                                break;
                            case 401:
                                handle_401_status(remoteErrorResult);
                                break;
                            case 403:
                                handle_403_status(remoteErrorResult);
                                break;
                            case 500:
                                errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                                break;
                            default:
                                errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                                break;
                        }
                    } else {
                        errorCode.setValue("JSON_ERROR");
                    }
                } catch (Exception e) {
                    if (status == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else {
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }
            }

            // 101001, 101002 and 103002 share a branch, yet both branches post the same dialog, so
            // every 400 still shows the server's message.
            private void handle_400_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 101001:
                    case 101002:
                    case 103002:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }

            // Here a 401 can yield a fixed key instead of a dialog: code 101001 posts
            // ERROR_ACCOUNT_NOT_CONFIRMED and 101002 posts ERR_LOGIN_ERROR_PWD, while 100002 or
            // any unlisted code shows the server's title and message.
            private void handle_401_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 100002:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                    case 101001://ERR_ACCOUNT_NOT_CONFIRMED
                        errorCode.postValue("ERROR_ACCOUNT_NOT_CONFIRMED");
                        break;
                    case 101002://ERR_LOGIN_ERROR_PWD
                        errorCode.postValue("ERR_LOGIN_ERROR_PWD");
                        break;
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }

            // Both branches post the same dialog, so any 403 shows the server's title and message.
            private void handle_403_status(RemoteErrorResult remoteErrorResult) {
                switch (remoteErrorResult.error.code) {
                    case 100002:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(remoteErrorResult.error.title, remoteErrorResult.error.message));
                        break;
                }
            }
        });
    }

    /**
     * The first call builds and starts the shared timer. A later call restarts it from the full
     * 180 seconds only when isCounting is false; a call while it is running does nothing.
     */
    public void startCountingdown() {
        if (countDownTimer == null) {
            // 180 * 1000 gives 180000 ms, three minutes, with a tick about every 1000 ms.
            countDownTimer = new CountDownTimer(180 * 1000, 1000) {

                // Callback fired on regular interval
                public void onTick(long millisUntilFinished) {
                    // isCounting is set on every tick, and the restart check in startCountingdown
                    // reads it; because setValue is used, these callbacks must arrive on the main
                    // thread.
                    isCounting.setValue(true);
                    String string = getApplication().getResources().getString(R.string.verify_email_coundown);
                    // The remaining time is truncated to whole seconds before formatting; for
                    // example, 179500 ms left becomes 179 in the verify_email_coundown string.
                    countingdownString.setValue(String.format(string, ((int) millisUntilFinished) / 1000));
                }

                public void onFinish() {
                    // Clearing isCounting is what lets the next startCountingdown call restart the
                    // same timer.
                    isCounting.setValue(false);
                    String string = getApplication().getResources().getString(R.string.verify_email_coundown_success);
                    countingdownString.setValue(string);
                }
            }.start();
        } else if (!isCounting.getValue()) {
            countDownTimer.start();
        }
    }

    /**
     * Each getter exposes its MutableLiveData as read-only LiveData; for the static fields every
     * instance returns the same object.
     */
    public LiveData<String> getcountingdownString() {
        return countingdownString;
    }

    /**
     * Holds no value until the timer's first tick, then true while running and false after
     * onFinish.
     */
    public LiveData<Boolean> getCoundownState() {
        return isCounting;
    }

    public LiveData<String> getEmailState() {
        return emailState;
    }

    public LiveData<String> getErrorCode() {
        return errorCode;
    }

    public LiveData<ErrorDialoginfo> getErrorInfo() {
        return errorinfo;
    }

    public LiveData<Boolean> getProgressBarState() {
        return showProgressBar;
    }

    /**
     * Set to true only by a successful resend and never reset here; because it is static and
     * LiveData hands its latest value to new observers, an observer attached later still receives
     * true.
     */
    public LiveData<Boolean> getStartCount() {
        return startCounting;
    }


}

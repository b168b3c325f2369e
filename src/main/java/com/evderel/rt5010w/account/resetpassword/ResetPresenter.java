/*
 * Sends the password-reset request for the reset screen and turns the outcome into view calls.
 * reset shows progress and calls the remote API singleton. Both callbacks re-post their work
 * through runUiThread, so the view is only touched on the main thread. Success hides progress and
 * opens the verification screen while keeping the reset screen on the back stack. Failure parses
 * the error body as RemoteErrorResult and picks a dialog by HTTP status and error code. It falls
 * back to generic keys when parsing or dispatch throws.
 */
package com.evderel.rt5010w.account.resetpassword;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class ResetPresenter {

    private static final String TAG = "ResetPresenter";
    Context context;
    private IResetPasswordView mainView;
    private static CountDownTimer countDownTimer;
    private static MutableLiveData<String> countingdownString = new MutableLiveData<>();
    private static MutableLiveData<String> State = new MutableLiveData<>();
    private RT5010wMobileRemoteAPIImp api;
    /**
     * The context is only used to obtain the shared RT5010wMobileRemoteAPIImp instance; the view
     * is kept for every later callback.
     */
    public ResetPresenter(Context context, IResetPasswordView mainView) {
        this.context = context;
        this.mainView = mainView;
        api = RT5010wMobileRemoteAPIImp.getInstance(context);
    }
    public void reset(final String email) {
        // Progress is shown before the request and hidden in both callbacks, so each outcome has
        // to reach the view through runUiThread to clear it.
        mainView.showProgress();
        api.resetPassword(email, new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {

                Log.i(TAG, "onSuccess: "+s1);
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // isFinish and clear-history are both false, so pressing back on the
                        // verification screen returns here; the view attaches the email extra
                        // itself.
                        mainView.goToActivity(VerifyEmailPasswordActivity.class, false, false);
                    }
                });
            }

            @Override
            public void onFail(String s, Response response, final int errorType, final String errorMessage) {
                Log.i(TAG, "onFail: " +errorMessage);
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            mainView.hideProgress();
                            // Any exception from here on, such as a body that is not the expected
                            // JSON or one without an error object, lands in the catch below, which
                            // then picks a message only by errorType.
                            RemoteErrorResult remoteErrorResult = JSONParserUtil.fromJson(errorMessage, RemoteErrorResult.class);
                            switch (remoteErrorResult.error.status) {
                                case 500:
                                    // Plain string keys are resolved to text by the view, while
                                    // the title and message pairs are shown as the server sent
                                    // them.
                                    mainView.showErrorDialog("ERR_REMOTE_UNKNOWN_ERROR");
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
                                    mainView.showErrorDialog(remoteErrorResult.error.title, remoteErrorResult.error.message);
                                    break;
                            }
                        } catch (Exception e) {
                            // error type 4: request timed out
                            if (errorType == 4) {
                                mainView.showErrorDialog("API_TIME_OUT");
                            } else {
                                mainView.showErrorDialog("REMOTE_ACCESS_ERROR");
                            }
                        }
                    }
                });
            }
            private void handle_403_status(RemoteErrorResult remoteErrorResult) {
                if (remoteErrorResult.error.code.intValue()==100002) {
                    mainView.showErrorDialog(remoteErrorResult.error.title, remoteErrorResult.error.message);
                }
                mainView.showErrorDialog(remoteErrorResult.error.title, remoteErrorResult.error.message);
            }
            private void handle_401_status(RemoteErrorResult remoteErrorResult) {
                if (remoteErrorResult.error.code.intValue()==100002) {
                    mainView.showErrorDialog(remoteErrorResult.error.title, remoteErrorResult.error.message);
                }
                mainView.showErrorDialog(remoteErrorResult.error.title, remoteErrorResult.error.message);
            }
            private void handle_400_status(RemoteErrorResult remoteErrorResult) {
                // Unboxing a missing code throws here, and the caller's catch turns that into a
                // generic remote error.
                int code = remoteErrorResult.error.code;
                switch (code) {
                    case 101001:
                        mainView.showErrorDialog(remoteErrorResult.error.title, remoteErrorResult.error.message);
                        break;
                    case 103002:
                        // Only this code maps to a local key: status 400 with code 103002 shows
                        // "ERR_NO_THIS_EMAIL" instead of the server text.
                        mainView.showErrorDialog("ERR_NO_THIS_EMAIL");
                        break;
                    default:
                        mainView.showErrorDialog(remoteErrorResult.error.title, remoteErrorResult.error.message);
                        break;
                }
            }
        });
    }

    /**
     * When no view is attached the runnable is dropped, so callbacks that arrive late do nothing.
     */
    public void runUiThread(Runnable runnable) {
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }

}

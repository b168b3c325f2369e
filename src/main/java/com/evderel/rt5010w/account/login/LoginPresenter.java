/*
 * Connects the login view to LoginModel and turns model results into navigation. login shows
 * progress and calls the model, and every callback is posted to the UI thread through runUiThread.
 * Error codes open NoRemoteNetWorkActivity or VerifyEmailActivity or show a dialog. Success runs
 * check, which asks the model for the device's network state and moves to setup, dashboard,
 * internet connection, no-network or LoginBetweenRemoteAndLocal. Progress stays visible from the
 * start of login until one of these outcomes hides it.
 */
package com.evderel.rt5010w.account.login;

import android.content.Context;

import com.evderel.rt5010w.account.register.verify.VerifyEmailActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.LoginBetweenRemoteAndLocal;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoNetworkActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.NoRemoteNetWorkActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection.InternetConnectionActivity;
import com.evderel.rt5010w.helper.CheckNetwokStatus;

import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;

public class LoginPresenter{
    private ILoginView mainView;
    private ILoginModel mainModel;
    private Context context;

    public LoginPresenter(Context context, ILoginView mainView) {
        this.mainView = mainView;
        this.context = context;
        // The presenter creates and owns its model, built from the same context.
        mainModel = new LoginModel(context);
    }


    /**
     * Runs only after a successful login; every branch hides the progress indicator that login
     * showed.
     */
    private void check(){
        mainModel.check(new CheckNetwokStatus.CheckCallback() {
            @Override
            public void NoSetUp() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // When setup has not been done, the user goes to LetGetStartedActivity in
                        // a cleared task and the login screen is finished.
                        mainView.goToActivity(LetGetStartedActivity.class, true, true);
                    }
                });

            }

            @Override
            public void NoNetwork() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // No navigation happens, so the user stays on the login screen.
                        mainView.hideProgress();
                    }
                });

            }

            @Override
            public void onRemoteControl() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        mainView.showErrorDialog("Remote控制", "Remote控制");
                    }
                });

            }

            @Override
            public void onLocalControl(String time, boolean hasShowOnBoarding) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // The onboarding flag picks DashboardActivity when true and
                        // InternetConnectionActivity otherwise; either way the task is cleared.
                        if(hasShowOnBoarding) {
                            mainView.goToActivity(DashboardActivity.class, true, true);
                        } else {
                            mainView.goToActivity(InternetConnectionActivity.class, true, true);

                        }

                    }
                });

            }

            @Override
            public void onRemoteFail(String requestKey, Response resp, int errType, String rspJson) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // NoNetworkActivity opens without finishing the login screen, so back
                        // returns here; the toast shows the request key and the raw response.
                        mainView.goToActivity(NoNetworkActivity.class, false, false);
                        try {
                            RemoteErrorResult errResponse = JSONParserUtil.fromJson(rspJson, RemoteErrorResult.class);
                        } catch (Exception e) {
                        }
                        mainView.showToast("API FAIL:" + requestKey + " : " + rspJson);
                    }
                });


            }

            @Override
            public void onLocalFail(String requestKey, Response resp, int errType, String rspJson) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        // The raw response is stored as the unique id before navigating, because
                        // goToActivity reads that value into the "uniqueId" extra.
                        mainView.setUniqueId(rspJson);

                        mainView.goToActivity(LoginBetweenRemoteAndLocal.class, false, false);
                        mainView.showToast("API FAIL:" + requestKey + " : " + rspJson);
                    }
                });

            }

            @Override
            public void tokenExpire() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // An expired token only hides progress and leaves the user on the login
                        // screen.
                        mainView.hideProgress();

                    }
                });

            }
        });
    }

    public void login(final String email, final String pwd){
        //Progress show
        mainView.showProgress();
        mainModel.login(email, pwd, new ILoginModel.LoginCallBack() {
            @Override
            public void onError(final String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showToast("API Fail:" + errorCode);
                        //Progress hide
                        mainView.hideProgress();
                        // REMOTE_ACCESS_ERROR and ERROR_ACCOUNT_NOT_CONFIRMED navigate; any other
                        // code, such as ERR_LOGIN_ERROR_PWD or API_TIME_OUT, is shown in an error
                        // dialog.
                        switch (errorCode) {
                            case "REMOTE_ACCESS_ERROR":
                                mainView.goToActivity(NoRemoteNetWorkActivity.class, false, false);
                                break;
                            case "ERROR_ACCOUNT_NOT_CONFIRMED":
                                mainView.goToActivity(VerifyEmailActivity.class, false, false);
                                break;
                            default:
                                mainView.showErrorDialog(errorCode);
                                break;
                        }

                    }
                });



            }

            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress is not hidden here; check's callbacks hide it once the network
                        // state is known.
                        check();
                    }
                });

            }

            @Override
            public void onShowErrorDialog(String title, String message) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();
                        mainView.showErrorDialog(title, message);

                    }
                });

            }
        });

    }

    public void runUiThread(Runnable r) {
        // All view calls pass through here, so nothing is posted once mainView is null.
        if (mainView != null) {
            mainView.runOnMainThread(r);
        }
    }



}

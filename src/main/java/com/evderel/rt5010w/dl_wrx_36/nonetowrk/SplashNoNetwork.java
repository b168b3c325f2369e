/*
 * Shows a blocking retry screen that runs a local-first network status check and sends the user to
 * the screen that matches the result. Each tap of the check button shows progress and starts a new
 * CheckNetwokStatus_Local_first. Every callback hops to the main thread, hides the progress
 * indicator, and then either navigates or shows a dialog. A missing setup goes to the get-started
 * flow, a local connection goes to the dashboard or the internet-connection screen, and an expired
 * token goes to login. Back presses are swallowed, so the user can leave only through a successful
 * check.
 */
package com.evderel.rt5010w.dl_wrx_36.nonetowrk;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection.InternetConnectionActivity;
import com.evderel.rt5010w.helper.BaseActivity;
import com.evderel.rt5010w.helper.CheckNetwokStatus_Local_first;

import crop.computer.askey.androidlib.http.response.Response;

public class SplashNoNetwork extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_local_network);
        setToolBarWithNoBack(this);
        initErrorHandler(this);

        final TextView textView = findViewById(R.id.txt_first_word);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before the check starts, and every CheckCallback branch hides
                // it before doing anything else.
                showProgress();
                check();
            }
        });
    }

    private void check(){
        // A new checker is built on each click. Its callbacks are not assumed to arrive on the
        // main thread, so each one wraps its UI work in runOnMainThread.
        new CheckNetwokStatus_Local_first(this).check(new CheckNetwokStatus_Local_first.CheckCallback() {
            @Override
            public void NoSetUp() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        goToActivity(LetGetStartedActivity.class, true, true);
                    }
                });
            }

            @Override
            public void NoNetwork() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showDissmissDialog("Network is not connected","Please check your connection and try again.");
                    }
                });
            }

            @Override
            public void onRemoteControl() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showDissmissDialog("onRemoteControl","onRemoteControl");
                    }
                });
            }

            @Override
            public void onLocalControl(String password, final boolean Onboarding) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {

                        if(Onboarding){
                            hideProgress();
                            goToActivity(DashboardActivity.class, true, true);
                        }else{
                            hideProgress();
                            goToActivity(InternetConnectionActivity.class, true, true);
                        }
                    }
                });
            }

            @Override
            public void onRemoteFail(String requestUrl, Response response, int failtype, String errorMessage) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showDissmissDialog("No Internet Access",
                                "Your mobile device is connected, but your router seems to have no internet. Restart the router and try again.");

                    }
                });
            }

            @Override
            public void onLocalFail(String requestUrl, Response response, int failtype, final String errorMessage) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        showDissmissDialog("Network is not connected","Please check your connection and try again.");
                        // Besides the generic dialog, a toast shows the failing request URL and
                        // the raw error message.
                        showToast("API Fail:" + requestUrl + " errorMessage: " + errorMessage);
                    }
                });

            }

            @Override
            public void tokenExpire() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        goToActivity(LoginActivity.class, true, true);
                    }
                });
            }
        });
    }

    /**
     * The empty body replaces the default back behaviour, so this screen cannot be dismissed with
     * the back button.
     */
    @Override
    public void onBackPressed() {

    }
}

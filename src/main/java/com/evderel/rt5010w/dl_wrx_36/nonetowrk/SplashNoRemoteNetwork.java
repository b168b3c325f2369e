/*
 * Shows a retry screen that runs the CheckNetwokStatus check and routes the user by its result. It
 * follows the same click, progress and main-thread callback pattern as the local-first splash
 * screen, with a few differences. A remote failure shows the generic "not connected" dialog. A
 * local failure stores the error message and opens LoginBetweenRemoteAndLocal instead of showing a
 * dialog. Back presses are not intercepted here.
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
import com.evderel.rt5010w.helper.CheckNetwokStatus;

import crop.computer.askey.androidlib.http.response.Response;

public class SplashNoRemoteNetwork extends BaseActivity {
    /**
     * Holds the errorMessage from the most recent local failure. It is written only through
     * setUniqueId and starts as null.
     */
    private String uniqueId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_network);
        setToolBarWithNoBack(this);
        initErrorHandler(this);

        final TextView textView = findViewById(R.id.txt_first_word);

        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before the check, and each callback hides it first.
                showProgress();
                check();
            }
        });
    }



    private void setUniqueId(String uniqueId){
        this.uniqueId = uniqueId;
    }

    private void check(){
        // Each click builds a new checker, and every outcome is marshalled onto the main thread
        // before touching views or navigating.
        new CheckNetwokStatus(this).check(new CheckNetwokStatus.CheckCallback() {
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
                        // Unlike the local-first splash screen, a remote failure here gets the
                        // generic connection message rather than the router-has-no-internet text.
                        showDissmissDialog("Network is not connected","Please check your connection and try again.");
                    }
                });
            }

            @Override
            public void onLocalFail(String requestUrl, Response response, int failtype, final String errorMessage) {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // The error message is kept as the unique id before navigating. This is
                        // the only navigation in this class called with both flags set to false.
                        setUniqueId(errorMessage);
                        goToActivity(LoginBetweenRemoteAndLocal.class, false, false);
                    }
                });
            }

            @Override
            public void tokenExpire() {
                runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // An expired token sends the user back to the login screen.
                        goToActivity(LoginActivity.class, true, true);
                    }
                });
            }
        });
    }
}

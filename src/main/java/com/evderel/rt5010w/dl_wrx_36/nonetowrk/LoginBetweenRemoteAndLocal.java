/*
 * Retry screen that runs a network check on each tap and maps its seven callbacks to a few
 * outcomes. No setup opens LetGetStartedActivity. Local control opens the dashboard or the
 * internet-connection step, depending on the onboarded flag. An expired token opens LoginActivity.
 * Every other result keeps the user here behind a "not connected" dialog. route and notConnected
 * both hide the progress view that the tap showed.
 */
package com.evderel.rt5010w.dl_wrx_36.nonetowrk;

import android.os.Bundle;
import android.view.View;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection.InternetConnectionActivity;
import com.evderel.rt5010w.helper.BaseActivity;
import com.evderel.rt5010w.helper.CheckNetwokStatus;

import crop.computer.askey.androidlib.http.response.Response;

/**
 * Shown when the account has a router in the cloud but the router reached locally is missing or
 * another one. The retry checks the router against the "uniqueId" extra (the cloud's id) when one
 * was handed in, otherwise it runs the whole start check again, and routes like the start.
 */
public class LoginBetweenRemoteAndLocal extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_no_local_network);
        setToolBarWithNoBack(this);
        initErrorHandler(this);

        // Progress is shown before the check starts, and every callback path hides it again
        // through route or notConnected.
        findViewById(R.id.btn_check).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgress();
                check();
            }
        });
    }

    private void check() {
        // A new checker is built on each tap, so no state carries over between retries.
        CheckNetwokStatus checkNetwokStatus = new CheckNetwokStatus(this);
        CheckNetwokStatus.CheckCallback callback = new CheckNetwokStatus.CheckCallback() {
            @Override
            public void NoSetUp() {
                route(LetGetStartedActivity.class);
            }

            @Override
            public void NoNetwork() {
                notConnected();
            }

            // Reaching the router only remotely still counts as not connected here, because the
            // screen stays until the router answers locally.
            @Override
            public void onRemoteControl() {
                notConnected();
            }

            @Override
            public void onLocalControl(String uniqueId, final boolean onboarded) {
                // The uniqueId argument is not used; only the onboarded flag picks the next
                // screen.
                route(onboarded ? DashboardActivity.class : InternetConnectionActivity.class);
            }

            @Override
            public void onRemoteFail(String url, Response response, int code, String responseString) {
                notConnected();
            }

            @Override
            public void onLocalFail(String url, Response response, int code, String responseString) {
                notConnected();
            }

            @Override
            public void tokenExpire() {
                route(LoginActivity.class);
            }
        };
        // With the extra present, only the local router's id is checked against it; without it,
        // the full check runs.
        String uniqueId = getIntent().getStringExtra("uniqueId");
        if (uniqueId != null) {
            checkNetwokStatus.putOnBoardStatus_CheckLocalUniqueId(callback, uniqueId);
        } else {
            checkNetwokStatus.check(callback);
        }
    }

    /**
     * Callbacks may arrive off the main thread, so the progress view is hidden and the screen
     * switched there.
     */
    private void route(final Class<?> clazz) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                goToActivity(clazz, true, true);
            }
        });
    }

    /**
     * Leaves the user on this screen with a dismissible dialog, so the check button can be tapped
     * again.
     */
    private void notConnected() {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                hideProgress();
                showDissmissDialog("Network is not connected", "Please check your connection and try again.");
            }
        });
    }
}

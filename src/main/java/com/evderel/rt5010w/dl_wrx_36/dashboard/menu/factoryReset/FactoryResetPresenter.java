/*
 * Drives the factory reset flow between the view and FactoryResetModel. resetAndLogout sends the
 * logout request, clears the stored remote token and email, and then starts the reset. Success and
 * both failure callbacks post the same work to the main thread: open LoginActivity and hide the
 * progress layout. runUiThread routes every view update through the view's runOnMainThread and
 * drops the update when there is no view.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evderel.rt5010w.account.login.LoginActivity;

public class FactoryResetPresenter {
    private String TAG = "_TAG_" + FactoryResetPresenter.class.getSimpleName();

    private IFactoryResetView mainView;
    private IFactoryResetModel model;
    private Context context;

    public FactoryResetPresenter(IFactoryResetView iMainView, Context context) {
        this.mainView = iMainView;
        this.context = context;
        model = new FactoryResetModel(context);
    }

    public void resetAndLogout(){
        // The reset is started without waiting for any logout result, because the logout callbacks
        // do nothing; clearToken runs between the two calls on the calling thread.
        logout();
        clearToken();
        reset();
    }

    private void clearToken() {
        SharedPreferences sharedPreferences = context.getSharedPreferences("remotetoken", Context.MODE_PRIVATE);
        // In Android SharedPreferences, putting a null string works like removing the key, and
        // apply commits the change asynchronously.
        sharedPreferences.edit().putString("REMOTETOKEN", null).apply();

        SharedPreferences sharedPreferencesEmail = context.getSharedPreferences("email", Context.MODE_PRIVATE);
        sharedPreferencesEmail.edit().putString("EMAIL", null).apply();
    }

    private void logout(){
        // Every logout outcome is ignored here.
        model.logout(new IFactoryResetModel.LogoutCallback() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(String requestId, String successMessage, String errorCode) {

            }

            @Override
            public void onFail(String requestId, String errorMessage) {

            }
        });
    }

    private void reset() {
        // All three outcomes navigate the same way, to LoginActivity with the finish-current and
        // animation flags set, and then hide the progress; the failures only add a log line.
        model.factoryReset(new IFactoryResetModel.FactoryResetCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.goToActivity(LoginActivity.class, true, true);
                        mainView.hideResetProgress();
                    }
                });
            }

            @Override
            public void onFail(String requestId, final String successMessage, String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.goToActivity(LoginActivity.class, true, true);
                        mainView.hideResetProgress();
                        Log.i(TAG, "onFail: " + successMessage);
                    }
                });
            }

            @Override
            public void onFail(String requestId, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.goToActivity(LoginActivity.class, true, true);
                        mainView.hideResetProgress();
                        Log.i(TAG, "onFail: " + errorMessage);
                    }
                });
            }


        });
    }

    public void runUiThread(Runnable runnable) {
        // When mainView is null the runnable is dropped without running; mainView is set only in
        // the constructor.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}

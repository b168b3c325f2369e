/*
 * Connects the rename screen to the router API singleton. setRouterName shows progress, then sends
 * the name through api.setRouterName. It returns to the view through runUiThread on success and on
 * failure, and each callback path hides progress at the end. Failure bodies are parsed as
 * ErrorResult JSON to pick the error code for the dialog and toast. saveRouterName is a separate
 * local path that writes the name to SharedPreferences keyed by the router MAC and updates the
 * view synchronously.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.routerInfo.changeName;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.util.Log;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ChangeRouterNamePresenter {
    private Context context;
    private IChangeRouterNameView mainView;
    private RT5010wMobileAPIImp api;
    public String name;
    private boolean isMock = false;
    private Handler handler = new Handler();

    private static final String ROUTER_NAME_PREFS = "router_name";
    private static final String TAG = "_TAG_" + ChangeRouterNamePresenter.class.getSimpleName();

    public ChangeRouterNamePresenter(IChangeRouterNameView view, Context context) {
        mainView = view;
        this.context = context;
        // Both this presenter and the API get the application context, which outlives the
        // activity.
        api = RT5010wMobileAPIImp.getInstance(context.getApplicationContext());
    }

    public void saveRouterName(String routerMac, String routerName) {
        mainView.showMyProgress();
        SharedPreferences sp = context
                .getSharedPreferences(ROUTER_NAME_PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        // Keyed by MAC, so each router has one entry and later saves overwrite it. apply writes
        // asynchronously.
        spEditor.putString(routerMac, routerName).apply();
        mainView.updateRouterName(routerName);
        this.name = routerName;
        mainView.hideMyProgress();
    }

    public void runUiThread(Runnable action) {
        // If there is no view, the action is dropped silently.
        if (mainView != null) {
            mainView.runOnMainThread(action);
        }
    }

    public void setRouterName(final String name) {
        mainView.showMyProgress();
        if (isMock) {
            // The mock path sends nothing and only hides progress after 2000 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mainView.hideMyProgress();
                }
            },2000);

        } else {
            Log.i(TAG, "setRouterName: " + name);

            api.setRouterName(name, new RequestCallback() {
                @Override
                public void onSuccess(String tag, Response response, String body) {
                    // The view is updated through runUiThread, so its work runs via
                    // runOnMainThread.
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            mainView.updateRouterName(name);
                            mainView.hideMyProgress();
                        }
                    });
                }

                @Override
                public void onFail(String tag, Response response, int errorCode, String errMsg) {
                    runUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String errCode;
                            String errMes;
                            Log.i(TAG, "errorMessage : " + errMsg);

                            try {
                                // Any exception, including a body that is not ErrorResult JSON,
                                // falls through to the generic LOCAL_ACCESS_ERROR dialog.
                                ErrorResult errorResult = JSONParserUtil.fromJson(errMsg, ErrorResult.class);
                                errCode = errorResult.errorCode;
                                errMes = errorResult.errorMessage;

                                Log.i(TAG, "errCode : " + errCode + ", errMsg: " + errMes);
                                mainView.showErrorDialog(errCode);
                                mainView.showToast(context, errCode, errMes);
                                mainView.hideMyProgress();
                            } catch (Exception ex) {
                                mainView.showErrorDialog("LOCAL_ACCESS_ERROR");
                                mainView.hideMyProgress();
                            }
                        }
                    });

                }
            });
            // Assigned as soon as the request is issued, before the outcome is known, so name
            // holds the attempted value even if the request later fails.
            this.name = name;
        }
    }

}

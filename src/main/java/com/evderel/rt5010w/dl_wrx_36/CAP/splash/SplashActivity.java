/*
 * Full-screen launch screen that waits two seconds after every resume and then decides which
 * screen the app opens next. The checks run in order: no stored FIRSTTIME value leads to
 * WelcomeActivity, and no stored REMOTETOKEN leads to LoginActivity. Otherwise the token is cached
 * in both remote API clients and CheckNetwokStatus reports one outcome through its callback. Each
 * outcome switches to the UI thread and calls goToActivity, which attaches the uniqueId field as
 * an extra and can clear the task and finish the splash. The shared Handler holds the pending
 * delayed check until onPause or onDestroy clears it.
 */
package com.evderel.rt5010w.dl_wrx_36.CAP.splash;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.WindowManager;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.account.login.LoginActivity;
import com.evderel.rt5010w.account.welcome.WelcomeActivity;
import com.evderel.rt5010w.dl_wrx_36.dashboard.DashboardActivity;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.LoginBetweenRemoteAndLocal;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.SplashNoNetwork;
import com.evderel.rt5010w.dl_wrx_36.nonetowrk.SplashNoRemoteNetwork;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.LetGetStartedActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.internetConnection.InternetConnectionActivity;
import com.evderel.rt5010w.helper.BaseActivity;
import com.evderel.rt5010w.helper.CheckNetwokStatus;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.GetOnboardStatusResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class SplashActivity extends BaseActivity {
    private final String TAG = "LOG_TAG_" + SplashActivity.class.getSimpleName();
    private RT5010wMobileRemoteAPIImp remoteAccountAPIImpapi;
    private RT5010wMobileAIOTRemoteAPIImp remoteAPIImpapi;
    /**
     * Created with the no-argument constructor while the activity is built, so it binds to the
     * main thread's Looper and the delayed autologin runs on the UI thread.
     */
    private final Handler handler = new Handler();
    private RT5010wMobileAPIImp localAPIImp;
    private String deviceId;
    /**
     * Written only by setUniqueId from the local-failure callback, so it stays null on every other
     * route; goToActivity always sends it as the "uniqueId" extra.
     */
    private String uniqueId;
    private String remoteUniqueid;
    private String localUniqueid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.w(TAG, "onCreate()");
        // 全螢幕

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_splash);


    }

    @Override
    public void onResume() {
        Log.i(TAG, "onResume");
        super.onResume();
        // The check is scheduled on every resume, not just on creation. Returning from a screen
        // opened with isFinish false, such as SplashNoNetwork, therefore runs the whole routing
        // decision again.
        delayCheckConnection();
    }

    @Override
    public void onPause() {
        Log.i(TAG, "onPause");
        super.onPause();
        handler.removeCallbacksAndMessages(null);
    }

    private void delayCheckConnection() {
        // Delays autologin by 2000 ms. onPause and onDestroy remove a delay still pending, and
        // onResume schedules a fresh one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                autologin();
            }
        }, 2000);
    }


    @Override
    public void goToActivity(Class<?> cmd, boolean isFinish, boolean isClear) {
        // With isClear, NEW_TASK | CLEAR_TASK empties the current task, so the new screen becomes
        // its root and Back cannot return to the splash. isFinish additionally finishes this
        // activity.
        Intent intent = new Intent(this, cmd);
        intent.putExtra("uniqueId", uniqueId);
        if (isClear) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if (isFinish)
            finish();
    }

    /**
     * Same as goToActivity except that no uniqueId extra is attached. It also uses NEW_TASK |
     * SINGLE_TOP instead of CLEAR_TASK, so activities already in the task are kept.
     */
    public void goToLogin(Class<?> cmd, boolean isFinish, boolean isClear) {
        Intent intent = new Intent(this, cmd);
        if (isClear) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
        if (isFinish)
            finish();
    }

    //測試Toke是否過期
    private void autologin() {
        // Both clients are fetched through getInstance, so the tokens cached below are set on the
        // shared instances other screens obtain the same way.
        remoteAPIImpapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(this);
        remoteAccountAPIImpapi = RT5010wMobileRemoteAPIImp.getInstance(this);

        // Only the presence of FIRSTTIME matters; its value is never read. If it is absent, the
        // method returns before the token or network checks, so a first launch always lands on
        // WelcomeActivity with the task cleared.
        SharedPreferences sharedPreferencesWelcome = getApplicationContext().getSharedPreferences("firsttime", MODE_PRIVATE);
        String welcome = sharedPreferencesWelcome.getString("FIRSTTIME", null);
        if (welcome == null) {

            goToActivity(WelcomeActivity.class, true, true);
            return;
        }

        String remoteToken;
        // If no REMOTETOKEN is stored, the method returns before caching anything or starting the
        // status check.
        SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("remotetoken", MODE_PRIVATE);
        remoteToken = sharedPreferences.getString("REMOTETOKEN", null);
        if (remoteToken == null) {
            Log.i(TAG, "autologin: 無Token");
            goToActivity(LoginActivity.class, true, true);
            return;
        }
        // Both remote clients receive the same stored token before the status check starts.
        remoteAPIImpapi.cacheSessionToken(remoteToken);
        remoteAccountAPIImpapi.cacheSessionToken(remoteToken);

        // Every outcome is wrapped in runOnUiThread before it touches progress, toasts or
        // navigation, so the result does not depend on the thread the check reports from.
        new CheckNetwokStatus(this).check(new CheckNetwokStatus.CheckCallback() {
            @Override
            public void NoSetUp() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "autologin: 無安裝");
                        goToActivity(LetGetStartedActivity.class, true, true);
                    }
                });

            }

            @Override
            public void NoNetwork() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideProgress();
                        // isFinish is false, so the splash stays underneath; coming back to it
                        // triggers onResume and a fresh two-second check.
                        goToActivity(SplashNoNetwork.class, false, false);
                    }
                });

            }

            @Override
            public void onRemoteControl() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void onLocalControl(String uniqueId, boolean isOnboarding) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (isOnboarding) {
                            Log.i(TAG, "autologin: 成功");
                            goToActivity(DashboardActivity.class, true, true);
                        } else {
                            goToActivity(InternetConnectionActivity.class, true, true);
                        }

                    }
                });
            }

            @Override
            public void onRemoteFail(String method, Response response, int errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "autologin: 遠端失敗");
                        goToActivity(SplashNoRemoteNetwork.class, false, false);
                    }
                });
            }

            @Override
            public void onLocalFail(String method, Response response, int errorCode, String errorMessage) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "autologin: 近端失敗");
                        hideProgress();
                        showToast("API FAIL:" + method + " : " + errorMessage);
                        // errorMessage becomes the uniqueId field, and goToActivity then passes
                        // that text to LoginBetweenRemoteAndLocal as the "uniqueId" extra.
                        setUniqueId(errorMessage);
                        goToActivity(LoginBetweenRemoteAndLocal.class, false, false);
                    }
                });
            }

            @Override
            public void tokenExpire() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "autologin: 近端失敗");
                        // Login is opened finishing the splash and clearing the task, like
                        // the no-token path in autologin.
                        goToActivity(LoginActivity.class, true, true);
                    }
                });
            }
        });


    }

    private void setUniqueId(String localUniqueid) {
        uniqueId = localUniqueid;
    }


    /**
     * Only onFail is invoked in this class, from the parse failure in
     * putOnBoardStatus_CheckRemoteUniqueId.
     */
    public static interface AutoLoginCallback {

        void onSuccess();

        void onFail();
    }

    /**
     * Requests onboard status from the local API and parses the JSON into GetOnboardStatusResult.
     * Its unique_id is compared with the parameter, which shadows the same-named field. On a
     * match, that id is cached as the local session token. Both comparison results and a request
     * failure open WelcomeActivity with the task cleared. Only an exception inside the try, such
     * as a parse error or a null remoteUniqueid, reaches autoLoginCallback.onFail.
     */
    public void putOnBoardStatus_CheckRemoteUniqueId(AutoLoginCallback autoLoginCallback, String remoteUniqueid) {

        localAPIImp.getOnboardStatus(new RequestCallback() {


            @Override
            public void onSuccess(String method, Response response, String content) {
                Log.i(TAG, "onSuccess_CheckRemoteUniqueId: " + content);
                try {
                    GetOnboardStatusResult getOnboardStatusResult = JSONParserUtil.fromJson(content, GetOnboardStatusResult.class);
                    String unique_id = getOnboardStatusResult.unique_id;
                    if (remoteUniqueid.equals(unique_id)) {
                        //成功
                        localAPIImp.cacheSessionToken(remoteUniqueid);
                        goToActivity(WelcomeActivity.class, true, true);
                    } else {
                        //失敗
                        goToActivity(WelcomeActivity.class, true, true);
                    }

                } catch (Exception e) {
                    autoLoginCallback.onFail();
                }
            }

            @Override
            public void onFail(String method, Response response, int errorCode, String errorMessage) {
                Log.i(TAG, "onCheckRemoteUniqueId Fail: " + errorMessage);
                goToActivity(WelcomeActivity.class, true, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passing null removes every pending runnable and message. A delayed autologin therefore
        // cannot start activities after this activity is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Applied after super.onBackPressed so the exit animation replaces the default one for the
        // closing splash.
        overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
    }
}

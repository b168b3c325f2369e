/*
 * Sends the router one firmware check when the screen opens and handles the reply on the UI
 * thread. A reply with no version shows an up-to-date message in place. A reply with a version
 * opens UpdateAvailableActiviy and closes this screen. Parse failures and failed requests end in
 * an error dialog, and the screen offers no retry.
 */
package com.evderel.rt5010w.dl_wrx_36.fota.regular;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetFotaCheckResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Asks the router whether a firmware update is offered: an empty version means up to date,
 * otherwise UpdateAvailableActiviy offers the version (a Bundle extra "version", as HomeFragment
 * sends it).
 */
public class CheckUpdateActivity extends BaseActivity {

    private static final String TAG = "_TAG_" + CheckUpdateActivity.class.getSimpleName();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_update);
        setToolBarWithBackListener(this);
        setToolBarTitle(this, "Firmware update");
        initErrorHandler(this);

        TextView description = findViewById(R.id.txt_description);
        View progressBar = findViewById(R.id.progressBar);
        // Called once from onCreate. Recreating the activity sends the request again.
        RT5010wMobileAPIImp.getInstance(getApplicationContext()).putCheckFota(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                Log.i(TAG, "onSuccess: " + body);
                // Reply callbacks may arrive off the main thread, so the progress bar and text are
                // changed inside runOnUiThread.
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // If fromJson throws, or returns null so that reading version throws, the
                        // catch below shows LOCAL_ACCESS_ERROR under the request key.
                        String version = JSONParserUtil.fromJson(body, GetFotaCheckResult.class).version;
                        // A null version counts the same as "", so both mean no update is offered.
                        if (version == null || version.equals("")) {
                            description.setText("Your router is up to date.");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putString("version", version);
                            Intent intent = new Intent(CheckUpdateActivity.this, UpdateAvailableActiviy.class);
                            intent.putExtra("version", bundle);
                            startActivity(intent);
                            overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                            // Finishing removes the check screen from the back stack, so backing
                            // out of the offer screen does not land here.
                            finish();
                        }
                    } catch (Exception e) {
                        showErrorDialog(key, "LOCAL_ACCESS_ERROR");
                    }
                });
            }

            @Override
            public void onFail(String key, Response response, int errorType, String body) {
                Log.i(TAG, "onFail: " + body);
                runOnUiThread(() -> {
                    progressBar.setVisibility(View.GONE);
                    try {
                        // The failure body is first read as an ErrorResult so the router's own
                        // errorCode is shown.
                        showErrorDialog(JSONParserUtil.fromJson(body, ErrorResult.class).errorCode);
                    } catch (Exception e) {
                        // If that parse throws, errorType 4 is shown as API_TIME_OUT and every
                        // other type as LOCAL_ACCESS_ERROR.
                        showErrorDialog(errorType == 4 ? "API_TIME_OUT" : "LOCAL_ACCESS_ERROR");
                    }
                });
            }
        });
    }
}

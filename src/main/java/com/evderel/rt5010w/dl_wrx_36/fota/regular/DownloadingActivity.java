package com.evderel.rt5010w.dl_wrx_36.fota.regular;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.fota.FotaFailedActivity;
import com.evderel.rt5010w.helper.BaseActivity;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.GetDownloadProgressResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/**
 * Shows the router's firmware download progress, polled once a second. When the download is
 * complete it starts the install and moves on to UpdatingActivity, which checks the result.
 */
public class DownloadingActivity extends BaseActivity {

    private static final String TAG = "_TAG_" + DownloadingActivity.class.getSimpleName();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RT5010wMobileAPIImp api;
    private ProgressBar progressBar;
    private TextView txtPercent;

    /**
     * Back is swallowed, as on the other update screens.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_downloading);
        initErrorHandler(this);
        progressBar = findViewById(R.id.progressBar);
        txtPercent = findViewById(R.id.txt_percent);
        api = RT5010wMobileAPIImp.getInstance(getApplicationContext());
        getProgress();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
    }

    private void getProgress() {
        api.getFotaDownloadProgress(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                Log.i(TAG, "onSuccess: " + body);
                try {
                    GetDownloadProgressResult result = JSONParserUtil.fromJson(body, GetDownloadProgressResult.class);
                    int percent = result.total > 0 ? (int) (result.cur * 100 / result.total) : 0;
                    runOnUiThread(() -> {
                        // A reply that comes after a recreate belongs to the old screen: the new
                        // one runs its own poll.
                        if (isDestroyed()) return;
                        progressBar.setProgress(percent);
                        txtPercent.setText(percent + "%");
                        if (result.total > 0 && result.cur >= result.total) {
                            install();
                        } else {
                            handler.postDelayed(() -> getProgress(), 1000);
                        }
                    });
                } catch (Exception e) {
                    runOnUiThread(() -> goToActivity(FotaFailedActivity.class, true, true));
                }
            }

            @Override
            public void onFail(String key, Response response, int errorType, String body) {
                Log.i(TAG, "onFail: " + body);
                runOnUiThread(() -> goToActivity(FotaFailedActivity.class, true, true));
            }
        });
    }

    /**
     * The router may drop the link while it flashes, so a failed reply also goes on:
     * UpdatingActivity checks the firmware at the end of its countdown.
     */
    private void install() {
        api.putFotaUpdate(new RequestCallback() {
            @Override
            public void onSuccess(String key, Response response, String body) {
                runOnUiThread(() -> goToActivity(UpdatingActivity.class, true, false));
            }

            @Override
            public void onFail(String key, Response response, int errorType, String body) {
                Log.i(TAG, "onFail: " + body);
                runOnUiThread(() -> goToActivity(UpdatingActivity.class, true, false));
            }
        });
    }
}

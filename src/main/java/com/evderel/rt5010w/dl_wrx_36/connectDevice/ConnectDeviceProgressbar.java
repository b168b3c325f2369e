/*
 * Full-screen dialog that either shows a fixed message or, when given a time in milliseconds, runs
 * a countdown that dismisses it when the countdown ends. onCreate inflates the layout and finds
 * the label, and show() then uses that label, so super.show() must run before txtLabel is touched.
 * The back key does nothing while the dialog is open.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.evderel.rt5010w.R;

public class ConnectDeviceProgressbar extends Dialog {
    private final String TAG = ConnectDeviceProgressbar.class.getSimpleName();
    private String msg = "";
    /**
     * Countdown length in milliseconds; zero means the label shows msg and no timer runs.
     */
    private int time = 0;
    /**
     * Whole seconds left as of the last tick; stays 0 until the first tick arrives.
     */
    private int leftTime = 0;
    private TextView txtLabel;
    private CountDownTimer countDownTimer;

    public ConnectDeviceProgressbar(Context context) {
        super(context, R.style.FullScreenDialog);
        msg = "";
    }

    public ConnectDeviceProgressbar(Context context, String msg) {
        super(context, R.style.FullScreenDialog);
        this.msg = msg;
    }

    public ConnectDeviceProgressbar(Context context, String msg, int time) {
        super(context, R.style.FullScreenDialog);
        this.time = time;
        this.msg = msg;
    }

    public int getLeftTime() {
        // Converts back to milliseconds at one-second grain: a tick reporting 2500 ms left stores
        // 2, which is returned as 2000.
        return leftTime * 1000;
    }

    public void setTime(int time){
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.progressbar_connect_device);
        findViewById(R.id.layout).getBackground().setAlpha(200);
        txtLabel = (TextView) findViewById(R.id.txt_label);
    }

    @Override
    public void show() {
        super.show();
        // With a time set, msg is not applied to the label; only the countdown runs.
        if (time != 0){
            counDownTimerText();
        }else {
            txtLabel.setText(msg);
        }
    }

    private void counDownTimerText() {
        // Ticks once a second, and onFinish dismisses the dialog, so a timed dialog closes itself
        // once shown.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                leftTime = (int) millisUntilFinished / 1000;
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        };
        countDownTimer.start();
    }

    public void stopCountDownTimer(){
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {

    }
}

/*
 * Full-screen dialog that shows a message. When a time in milliseconds is set, it counts that time
 * down once a second, showing the message followed by the seconds left. When the countdown ends,
 * the dialog dismisses itself and calls the subclass hook countdownfinish(); the back key never
 * closes it.
 */
package com.evderel.rt5010w.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.evderel.rt5010w.R;

public abstract class WifiSettingProgressBar extends Dialog {

    private final String TAG = WifiSettingProgressBar.class.getSimpleName();
    private TextView txtLabel;
    private String msg = "";
    private int time = 0;
    private CountDownTimer countDownTimer;
    private int leftTime = 0;

    public WifiSettingProgressBar(Context context) {
        super(context, R.style.FullScreenDialog);
        msg = "";
    }

    public WifiSettingProgressBar(Context context, String msg) {
        super(context, R.style.FullScreenDialog);
        this.msg = msg;
    }

    public WifiSettingProgressBar(Context context, String msg, int time) {
        super(context, R.style.FullScreenDialog);
        this.time = time;
        this.msg = msg;
    }


    /**
     * Remaining time in milliseconds at whole-second resolution; it is 0 before the first tick.
     */
    public int getLeftTime() {
        return leftTime * 1000;
    }


    public void setTime(int time) {
        this.time = time;
    }

    public abstract void countdownfinish();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_wifisetting_progressbar);
        findViewById(R.id.layout).getBackground().setAlpha(200);
        txtLabel = findViewById(R.id.txt_counter);
    }

    @Override
    public void show() {
        // super.show() runs onCreate on the first show, so txtLabel exists before the label is set
        // below.
        super.show();
        if (time != 0) {
            counDownTimerText();
        } else {
            txtLabel.setText(msg);
        }
    }

    private void counDownTimerText() {

        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The cast applies before the division: 4350 ms left gives 4, shown as the message
                // followed by 4 s.
                leftTime = (int) millisUntilFinished / 1000;
                String text = msg + " " + String.valueOf(leftTime) + " s";
                txtLabel.setText(text);
            }

            @Override
            public void onFinish() {
                dismiss();
                countdownfinish();
            }
        };

        countDownTimer.start();
    }

    /**
     * Cancelling stops onFinish from running, so neither dismiss nor countdownfinish() runs and
     * the dialog stays open.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onBackPressed() {

    }
}

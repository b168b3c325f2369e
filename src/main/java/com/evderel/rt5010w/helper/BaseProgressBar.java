/*
 * Full-screen modal progress dialog with a text label, optionally run as a countdown that closes
 * itself. With time at zero, show sets the label to msg. Otherwise it starts a one-second
 * CountDownTimer that rewrites the label on each tick and dismisses the dialog at the end.
 */
package com.evderel.rt5010w.helper;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.widget.TextView;

import com.evderel.rt5010w.R;

public class BaseProgressBar extends Dialog {

    private final String TAG = BaseProgressBar.class.getSimpleName();

    private TextView txtLabel;

    private String msg = "";

    /**
     * Countdown length in milliseconds, as passed to CountDownTimer. Zero means no countdown.
     */
    private int time = 0;

    /**
     * Whole seconds left at the last tick.
     */
    private int leftTime = 0;

    public BaseProgressBar(final Context context) {
        super(context, R.style.FullScreenDialog);
        msg = "";
    }

    public BaseProgressBar(Context context, String msg) {
        super(context, R.style.FullScreenDialog);
        this.msg = msg;
    }

    public BaseProgressBar(Context context, String msg, int time) {
        super(context, R.style.FullScreenDialog);
        this.time = time;
        this.msg = msg;
    }

    public int getLeftTime() {
        // Converts back to milliseconds, so leftTime 4 gives 4000.
        return leftTime * 1000;
    }

    public void setTime(int time) {
        this.time = time;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_normal_progressbar);

        // An alpha of 200 out of 255 leaves the background partly see-through.
        findViewById(R.id.layout).getBackground().setAlpha(200);

        txtLabel = findViewById(R.id.txt_label);
    }

    /**
     * Left empty so the back key cannot close the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    @Override
    public void show() {
        // super.show runs onCreate on the first show, so txtLabel is set before it is used below.
        super.show();

        if (time != 0) {
            counDownTimerText();
        } else {
            txtLabel.setText(msg);
        }
    }

    private CountDownTimer countDownTimer;

    private void counDownTimerText() {
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Example: with time 5000 and msg "Wait", a tick at 3600 ms gives leftTime 3 and
                // the label "Wait 3 Sec".
                leftTime = (int) millisUntilFinished / 1000;
                String label = msg + " " + String.valueOf(leftTime) + " Sec";
                txtLabel.setText(label);
            }

            @Override
            public void onFinish() {
                dismiss();
            }
        }.start();
    }

    /**
     * Only stops the label updates. The dialog stays open until it is dismissed.
     */
    public void stopCountDownTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}

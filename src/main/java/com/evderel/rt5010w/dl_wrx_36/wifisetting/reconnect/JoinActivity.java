/*
 * Shows the SSID and password passed in by the launching intent so the user can rejoin that
 * network. The password can be copied to the clipboard with a brief on-screen confirmation, and
 * both values are forwarded to ConnectingActivity. The confirmation runs as a chain: fade in,
 * wait, fade out, then hide. Back presses are swallowed, so the next button is the way forward.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting.reconnect;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

public class JoinActivity extends BaseActivity {

    private String ssid;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_your_wifi);
        initErrorHandler(this);
        setWifiInfo();

        Button next = findViewById(R.id.btn);

        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts ConnectingActivity without finishing this screen, so it stays on the back
                // stack beneath it.
                Intent nextIntent = new Intent(JoinActivity.this, ConnectingActivity.class);
                nextIntent.putExtra("ssid", ssid);
                nextIntent.putExtra("password", password);
                startActivity(nextIntent);
                overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
            }
        });

        TextView txt_copy = findViewById(R.id.txt_copy);

        txt_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showCopyToast();


                ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                // The clip has no label and holds the password as plain text.
                ClipData clip = ClipData.newPlainText(null, password);
                clipboard.setPrimaryClip(clip);
            }
        });
    }

    private void setWifiInfo() {
        // Expects 'ssid' and 'password' extras on the launching intent. A missing key yields null,
        // which shows as empty text.
        Bundle bundle = getIntent().getExtras();
        ssid = bundle.getString("ssid");
        password = bundle.getString("password");
        TextView txt_ssid = findViewById(R.id.txt_ssid);
        TextView txt_password = findViewById(R.id.txt_password);
        txt_ssid.setText(ssid);
        txt_password.setText(password);
    }

    public void showCopyToast() {
        TextView txt_toast = findViewById(R.id.txt_toast);
        // Fades in over 300 ms. setFillAfter keeps the view opaque afterwards instead of snapping
        // back to its earlier alpha.
        AlphaAnimation animationFadeIn = new AlphaAnimation(0.0f, 1.0f);
        animationFadeIn.setDuration(300);
        animationFadeIn.setFillAfter(true);

        animationFadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // Waits 3000 ms after the fade-in ends before fading out. Counting both 300 ms
                // fades, the confirmation is on screen for about 3.6 s.
                new CountDownTimer(3000, 1) {
                    @Override
                    public void onTick(long l) {

                    }

                    @Override
                    public void onFinish() {
                        hide_txt_toast(txt_toast);
                    }
                }.start();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        txt_toast.setVisibility(View.VISIBLE);
        txt_toast.startAnimation(animationFadeIn);
    }

    private void hide_txt_toast(TextView txt_toast) {
        // Reverse fade. setFillAfter holds the view transparent until onAnimationEnd sets it GONE,
        // so it stops taking layout space.
        AlphaAnimation mAnimation = new AlphaAnimation(1.0f, 0.0f);
        mAnimation.setDuration(300);
        mAnimation.setFillAfter(true);
        mAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                txt_toast.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        txt_toast.startAnimation(mAnimation);
    }

    /**
     * Empty override that skips super, so the system back button does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }
}

/*
 * Shows the SSID and password passed in the intent extras so the user can join that Wi-Fi network.
 * A tap on the copy label puts the password on the clipboard and shows a notice that fades in,
 * waits and fades out. On creation the screen first removes any process binding to a specific
 * network. The main button forwards the same two values to ConnectingActivity, which checks the
 * connection. Back closes every task of the app, while the toolbar arrow shows the quit dialog
 * instead of leaving directly.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi;

import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting.ConnectingActivity;

import java.util.List;

public class JoinYourWifiNetworkActivity extends ScanBaseActivity
{

    /**
     * Read once in setWifiInfo and reused by the connect button and the copy label.
     */
    private String ssid,password;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_join_your_wifi_network);
        // Clears any earlier process binding before the screen is set up, so traffic from here on
        // follows the system default network.
        removeNetwork();
        initErrorHandler(this);



        initToolbar();
        setWifiInfo();

        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        Intent intent = new Intent(JoinYourWifiNetworkActivity.this,ConnectingActivity.class);
                        intent.putExtra("ssid",ssid);
                        intent.putExtra("password",password);
                        // This screen stays on the back stack under ConnectingActivity.
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                    }
                }
        );

        TextView txt_copy = findViewById(R.id.txt_copy);
        txt_copy.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // The notice starts before the copy; both happen on the same click.
                        showCopyToast();
                        ClipboardManager clipboard = (ClipboardManager)
                                getSystemService(Context.CLIPBOARD_SERVICE);
                        // The label is null; only the password text goes on the clipboard.
                        ClipData clip = ClipData.newPlainText(null,password);
                        clipboard.setPrimaryClip(clip);
                    }
                }
        );
    }

    private void initToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(
                new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showQuitDialog();
                    }

                }
        );
    }

    @Override
    public void onBackPressed()
    {
        // Every app task is finished and removed from recents, so back exits the whole app instead
        // of returning to the previous screen; super.onBackPressed is not called.
        ActivityManager am = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.AppTask> appTasks = am.getAppTasks();

        for(ActivityManager.AppTask task : appTasks )
        {
            task.finishAndRemoveTask();
        }
    }

    private void setWifiInfo()
    {
        // The starting intent must carry extras, since getExtras() is used directly. A missing key
        // leaves ssid or password null, which setText shows as empty text.
        Bundle bundle = getIntent().getExtras();

        ssid = bundle.getString("ssid");
        password = bundle.getString("password");

        Log.i("TAG","ssid : " + ssid);

        TextView txtSsid = findViewById(R.id.txt_ssid);
        TextView txtPassword = findViewById(R.id.txt_password);

        txtSsid.setText(ssid);
        txtPassword.setText(password);
    }

    public void showCopyToast()
    {
        TextView txt_toast = findViewById(R.id.txt_toast);
        // Fades in over 300 ms; setFillAfter keeps the view fully opaque after the animation until
        // the fade out replaces it.
        AlphaAnimation anima = new AlphaAnimation(0f,1f);
        anima.setDuration(300);
        anima.setFillAfter(true);


        anima.setAnimationListener(
                new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {


                        // Only onFinish matters. After 3000 ms the fade out starts, so the notice
                        // stays about 3.6 s in all: 300 ms in, 3000 ms wait, 300 ms out.
                        new CountDownTimer(3000,1)
                        {
                            @Override
                            public void onTick(long millisUntilFinished)
                            {
                            }

                            @Override
                            public void onFinish()
                            {
                                hide_txt_toast(txt_toast);
                            }
                        }.start();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                }
        );

        // Made visible before animating, because hide_txt_toast ends by setting it to GONE.
        txt_toast.setVisibility(View.VISIBLE);
        txt_toast.startAnimation(anima);
    }

    private void hide_txt_toast(TextView txt_toast)
    {
        // Reverse of the fade in; GONE is set only when this animation ends, which takes the view
        // out of the layout.
        AlphaAnimation anima = new AlphaAnimation(1f,0f);
        anima.setDuration(300);
        anima.setFillAfter(true);

        anima.setAnimationListener(
                new Animation.AnimationListener()
                {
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
                }
        );

        txt_toast.startAnimation(anima);
    }

    public void removeNetwork()
    {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // API 23 and up use bindProcessToNetwork; older versions use the static
        // setProcessDefaultNetwork. Passing null to either removes the binding.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            connectivityManager.bindProcessToNetwork(null);
        } else {
            //noinspection deprecation
            ConnectivityManager.setProcessDefaultNetwork(null);

        }
    }
}

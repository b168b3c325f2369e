/*
 * Waiting screen that shows a progress bar, then after a fixed 3 second delay asks
 * ConnectingPresenter to check the onboard status. The presenter answers through the
 * IConnectingView methods; the navigation, toast, dialog and main-thread ones are inherited from
 * ScanBaseActivity.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class ConnectingActivity extends ScanBaseActivity implements
        IConnectingView
{
    private String TAG = "_TAG_" + ConnectingActivity.class.getSimpleName();
    private ConnectingPresenter presenter;
    private ProgressBar progressBar;

    /**
     * Created during field setup on the UI thread, so posted work runs on the main looper.
     */
    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connecting);
        initErrorHandler(this);


        presenter = new ConnectingPresenter(this,getApplicationContext());
        progressBar = findViewById(R.id.progressBar);

        showMyProgress();

        handler.postDelayed(new Runnable() {
            @Override
            public void run()
            {
                Log.i(TAG, "sleep3s() -> check is connection");
                presenter.checkConnection();
            }
        }, 3000);
    }

    @Override
    protected void onDestroy()
    {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void showMyProgress()
    {
        // The null check makes the call do nothing if the layout has no progressBar.
        if(progressBar != null)
        {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideMyProgress()
    {
        if(progressBar != null)
        {
            progressBar.setVisibility(View.GONE);
        }
    }
}

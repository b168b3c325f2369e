/*
 * Failure screen reached when the connection check fails. Its button starts a fresh check in
 * ConnectingActivity, and the toolbar's navigation control closes the screen with a custom
 * transition.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting.reconnect;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

public class FailActivity extends BaseActivity {

    private ProgressBar progressBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ooops);
        initToolbar();
        initErrorHandler(this);
        progressBar = findViewById(R.id.progressBar);

        Button btn = findViewById(R.id.btn);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Relaunching ConnectingActivity gives a new activity instance, hence a new view
                // model and a new onboard-status request.
                goToActivity(ConnectingActivity.class, true, false);
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }

    /**
     * Redirects the inherited progress calls to this layout's own bar. Both methods do nothing if
     * the layout lacks that view.
     */
    @Override
    public void showProgress() {
        if (progressBar != null) progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideProgress() {
        if (progressBar != null) progressBar.setVisibility(View.GONE);
    }
}

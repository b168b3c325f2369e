/*
 * Shows a screen whose only setup is inflating the activity_traffic_usage layout when the activity
 * is created.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.trafficUsage;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.evderel.rt5010w.R;

public class TrafficUsageActivity extends AppCompatActivity {
    @Override
    protected void onCreate ( Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_traffic_usage );

    }
}

/*
 * Shows the router's LAN settings: IP, subnet mask, DNS and DHCP pool. Each resume asks the
 * presenter to reload, and the presenter fills the text views through the update methods here on
 * the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.router.lanStatus;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

public class LanStatusActivity extends ScanBaseActivity implements ILanStatusView {

    private LanStatusPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lan_status2);

        initErrorHandler(this);
        initToolbar();

        // Creating the presenter does not start a request; loading begins in onResume.
        presenter = new LanStatusPresenter(this, getApplicationContext());
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void updateIp(String ip) {
        TextView ipView = findViewById(R.id.txt_ip);
        ipView.setText(ip);
    }

    @Override
    public void updateSubnet(String subnet) {
        TextView subnetView = findViewById(R.id.txt_mask);
        subnetView.setText(subnet);
    }

    @Override
    public void updateDns(String dns) {
        TextView dnsView = findViewById(R.id.txt_dns);
        dnsView.setText(dns);
    }

    @Override
    public void updateDhcpPool(String dhcpPool) {
        TextView dhcpView = findViewById(R.id.txt_dhcp);
        try {
            // Expects the presenter's "start-end" form, e.g. "100-200", which is shown as "100 -
            // 200". A single value such as "100", or an empty string, splits into one part, so
            // reading index 1 throws and the catch shows the text unchanged.
            String[] divideData = dhcpPool.split("-");
            dhcpView.setText(divideData[0] + " - " + divideData[1]);
        } catch (Exception e) {
            dhcpView.setText(dhcpPool);
        }
    }

}

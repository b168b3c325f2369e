/*
 * Shows the router's WAN settings as read-only text rows and opens ConnectTypeActivity when the
 * connection-type row is tapped. A WanSettingsPresenter is created in onCreate and notified on
 * every onResume, so it runs again after returning from the connection-type screen. The presenter
 * pushes values through the IWanSettingsView methods. Most of these skip the literal string
 * "NULL", and some toggle visibility of the second and third DNS rows.
 */
package com.evderel.rt5010w.dl_wrx_36.router.wanSettings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.helper.BaseActivity;

public class WanSettingsActivity extends BaseActivity implements IWanSettingsView{

    private WanSettingsPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wan_settings);
        // The presenter gets this activity as its view and the application context for its work.
        presenter = new WanSettingsPresenter(this, this.getApplicationContext());

        setToolBarWithBackListener(this);
        initErrorHandler(this);



        findViewById(R.id.layout_connectype).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the type screen on top, without finishing this one or clearing the task.
                goToActivity(ConnectTypeActivity.class, false, false);
            }
        });



    }

    @Override
    public void goToActivity(Class<?> activity_class, boolean finish, boolean newPage) {
        Intent intent = new Intent(this, activity_class);
        if(newPage){
            // For a new page the task is cleared, so the started activity becomes the only one in
            // it.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);

        if(finish){
            finish();
        }
    }



    @Override
    protected void onResume() {
        super.onResume();
        presenter.onResume();
    }

    @Override
    public void runOnMainThread(Runnable runnable) {
        // Lets the presenter post updates from background callbacks onto the UI thread.
        this.runOnUiThread(runnable);
    }


    @Override
    public void updateIp(String ip) {
        // The literal string "NULL" leaves the row showing its previous text; a null argument
        // throws, because equals is called on it.
        if(!ip.equals("NULL")){
            TextView txt_ip = findViewById(R.id.txt_ip);
            txt_ip.setText(ip);
        }
    }

    @Override
    public void updateSubnetMask(String subnetMask) {
        if(!subnetMask.equals("NULL")){
            TextView txt_sub = findViewById(R.id.txt_subnet);
            txt_sub.setText(subnetMask);
        }
    }

    @Override
    public void updateDns(String dns) {
        if(!dns.equals("NULL")){
            TextView txt_dns = findViewById(R.id.txt_dns);
            TextView txt_dns1_title = findViewById(R.id.txt_dns1_title);
            // Resets the first title to DNS, so calling this after updateDns2 undoes its Primary
            // DNS title.
            txt_dns1_title.setText("DNS");
            txt_dns.setText(dns);
        }
    }

    @Override
    public void updateDns2(String dns2) {
        TextView txt_dns2_title = findViewById(R.id.txt_dns2_title);
        TextView txt_dns1_title = findViewById(R.id.txt_dns1_title);
        // Showing a second server renames the first row to Primary DNS; the value is written
        // without the "NULL" check.
        txt_dns1_title.setText("Primary DNS");

        View txt_view2 = findViewById(R.id.view2);
        TextView txt_dns2 = findViewById(R.id.txt_dns2);

        txt_dns2_title.setVisibility(View.VISIBLE);
        txt_view2.setVisibility(View.VISIBLE);
        txt_dns2.setVisibility(View.VISIBLE);

        txt_dns2.setText(dns2);
    }

    @Override
    public void hideDNS2() {
        TextView txt_dns2_title = findViewById(R.id.txt_dns2_title);

        View txt_view2 = findViewById(R.id.view2);
        TextView txt_dns2 = findViewById(R.id.txt_dns2);

        // GONE rather than INVISIBLE, so the hidden rows take no space in the layout.
        txt_dns2_title.setVisibility(View.GONE);
        txt_view2.setVisibility(View.GONE);
        txt_dns2.setVisibility(View.GONE);
    }

    @Override
    public void updateDns3(String dns3) {
        // The title is looked up by the id dns3; the row is shown and written without any "NULL"
        // check.
        TextView txt_dns3_title = findViewById(R.id.dns3);

        View txt_view3 = findViewById(R.id.view3);
        TextView txt_dns3 = findViewById(R.id.txt_dns3);

        txt_dns3_title.setVisibility(View.VISIBLE);
        txt_view3.setVisibility(View.VISIBLE);
        txt_dns3.setVisibility(View.VISIBLE);

        txt_dns3.setText(dns3);
    }


    @Override
    public void updateGateway(String gateway) {
        if(!gateway.equals("NULL")){
            TextView txt_geteway = findViewById(R.id.txt_geteway);
            txt_geteway.setText(gateway);
        }
    }

    @Override
    public void updateConnectionType(String connectionType) {
        TextView connect_type = findViewById(R.id.txtConnectype);
        // The view is looked up before the check, but nothing on screen changes for "NULL".
        if(!connectionType.equals("NULL")) {
            connect_type.setText(connectionType);
        }
    }
}

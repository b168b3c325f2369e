/*
 * Shows the router's connected devices on two tabs, a Wi-Fi list and a LAN list, and opens a
 * detail or blocked-device screen when a row is tapped. The presenter is created in onCreate with
 * this activity as its view. It is asked for data on every onResume and on each tap of the refresh
 * icon. Results come back through updateWifiList, updateLanList and NoLanDevice. Each result is
 * cached in a field but drawn only when its tab is the one in currentTab, and the tab click
 * handlers redraw from that cache, so data that arrives while the other tab is showing is kept for
 * later. findViews must run before setTab, because setTab reads the list views that findViews
 * assigns.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.blockedDevice.BlockedDeviceActivity;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.detail.DeviceDetailActivity;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.DataForNon;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.ItemData;
import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.ItemHeader;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.ScanBaseActivity;

import java.util.List;

public class ConnectDeviceList1Activity extends ScanBaseActivity implements IDeviceListView1 {
    private final static String TAG = "_TAG_" + ConnectDeviceList1Activity.class.getSimpleName();
    private ConnectDeviceListPresenter1 presenter;
    private ImageView imgRefresh;

    private ListView wifiListView;
    private ListView lanListView;
    /**
     * Last lists delivered to the update methods, kept so a tab switch can redraw them without a
     * new request; each stays null until its first delivery.
     */
    private List<ItemData> wifiList;
    private List<ItemData> lanList;
    private int wifi_2_amount;
    private int wifi_5_amount;

    /**
     * Selected tab: 0 for the Wi-Fi list, 1 for the LAN list. It starts at 0 to match the initial
     * state that setTab paints.
     */
    private int currentTab = 0;
    private TextView layout_lan;
    /**
     * Set by NoLanDevice; while true, the LAN tab shows the layout_lan panel instead of the LAN
     * list.
     */
    private boolean isNoLanDevice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_connect_device_list1);
        initErrorHandler(this);

        initToolbar();
        findViews();

        presenter = new ConnectDeviceListPresenter1(this, getApplicationContext());
        reFreshOnClick();
        setTab();
    }

    private void findViews() {
        layout_lan = findViewById(R.id.layout_lan);
        wifiListView = (ListView) findViewById(R.id.list_wifi);
        lanListView = (ListView) findViewById(R.id.list_lan);
    }

    /**
     * Paints the Wi-Fi tab as selected and hides the LAN list. It then installs click handlers
     * that swap the colours, set currentTab and choose which of the two lists, or layout_lan, is
     * visible.
     */
    private void setTab() {
        final TextView wifi = findViewById(R.id.txt_wifi);
        final TextView lan = findViewById(R.id.txt_lan);
        final View wifiView = findViewById(R.id.wifi_view);
        final View lanView = findViewById(R.id.lan_view);
        final int onFocusedColor = getResources().getColor(R.color.colorDynalinkBlue);
        final int unfocusedColor = getResources().getColor(R.color.colorNobel);
        final int unfocusedViewColor = getResources().getColor(R.color.colorWhite);

        wifi.setTextColor(onFocusedColor);
        wifiView.setBackgroundColor(onFocusedColor);
        wifiListView.setVisibility(View.VISIBLE);
        lan.setTextColor(unfocusedColor);
        lanView.setBackgroundColor(unfocusedViewColor);
        lanListView.setVisibility(View.GONE);

        lan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "setTab_lan = 1");
                // currentTab must change before updateLanList is called below, because that method
                // returns early unless currentTab is 1.
                currentTab = 1;
                lan.setTextColor(onFocusedColor);
                lanView.setBackgroundColor(onFocusedColor);
                wifi.setTextColor(unfocusedColor);
                wifiView.setBackgroundColor(unfocusedViewColor);
                // The empty-LAN panel takes priority over any cached LAN list.
                if (isNoLanDevice) {
                    lanListView.setVisibility(View.GONE);
                    wifiListView.setVisibility(View.GONE);
                    layout_lan.setVisibility(View.VISIBLE);
                } else {
                    layout_lan.setVisibility(View.GONE);
                    wifiListView.setVisibility(View.GONE);
                    lanListView.setVisibility(View.VISIBLE);
                    // the list is still null until the first response arrives
                    if (lanList != null) {
                        updateLanList(lanList);
                    }
                }

            }
        });

        wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.i(TAG, "setTab_wifi = 0");
                // Set before updateWifiList is called, so that its currentTab check passes.
                currentTab = 0;
                wifi.setTextColor(onFocusedColor);
                wifiView.setBackgroundColor(onFocusedColor);
                lan.setTextColor(unfocusedColor);
                lanView.setBackgroundColor(unfocusedViewColor);
                layout_lan.setVisibility(View.GONE);
                wifiListView.setVisibility(View.VISIBLE);
                lanListView.setVisibility(View.GONE);
                // the list is still null until the first response arrives
                if (wifiList != null) {
                    updateWifiList(wifiList);
                }
            }
        });
    }

    /**
     * Each tap re-requests the lists. The presenter field is read at click time, so it only has to
     * exist by the first tap.
     */
    private void reFreshOnClick() {
        imgRefresh = (ImageView) findViewById(R.id.img_Refresh);
        imgRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.getListInfo();
            }
        });
    }

    private void initToolbar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                ConnectDeviceList1Activity.this.overridePendingTransition(R.anim.fin_anim, R.anim.fout_anim);
            }
        });
    }


    /**
     * Requesting on every resume also reloads the lists after returning from the detail or
     * blocked-device screens, not only on first display.
     */
    @Override
    protected void onResume() {
        super.onResume();
        presenter.getListInfo();
    }

    /**
     * Starts cls with the device MAC under TargetMac and the isCurrentClient flag, then plays the
     * forward slide animation.
     */
    private void goToNextActivity(Class<?> cls, String targetMac, boolean isCurrentClient) {
        Intent intent = new Intent(ConnectDeviceList1Activity.this, cls);
        intent.putExtra("TargetMac", targetMac);
        intent.putExtra("isCurrentClient", isCurrentClient);
        startActivity(intent);
        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
    }

    @Override
    public void updateLanList(final List<ItemData> lanList) {
        this.lanList = lanList;
        Log.i(TAG, "update Lan List_ currentTab : " + currentTab);
        // The list is cached first and drawn only while the LAN tab is selected; otherwise the LAN
        // tab click handler draws the cached list later.
        if (currentTab != 1) return;
        Log.i(TAG, "updateLanList: " + lanList.size());
        layout_lan.setVisibility(View.GONE);
        wifiListView.setVisibility(View.GONE);
        lanListView.setVisibility(View.VISIBLE);
        // A new adapter and a new item listener are set on every delivery, replacing the previous
        // ones.
        LanListAdapter lanListAdapter = new LanListAdapter(ConnectDeviceList1Activity.this, lanList);
        lanListView.setNestedScrollingEnabled(true);
        lanListView.setAdapter(lanListAdapter);
        lanListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemData itemData = (ItemData) lanListView.getItemAtPosition(position);
                // Header rows open nothing when tapped.
                if (!(itemData instanceof ItemHeader)) {
                    // rssi -333 marks a blocked device
                    if (itemData.rssi == -333) {
                        Intent intent = new Intent(ConnectDeviceList1Activity.this, BlockedDeviceActivity.class);
                        intent.putExtra("name", itemData.name);
                        intent.putExtra("mac", itemData.mac);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                    } else {
                        goToNextActivity(DeviceDetailActivity.class, itemData.mac, itemData.isCurrentClient);
                        Log.i(TAG, "onItemClick: " + itemData.mac);
                    }
                }
            }
        });

    }

    @Override
    public void updateWifiList(final List<ItemData> wifiList) {
        this.wifiList = wifiList;
        Log.i(TAG, "update wifi List_ currentTab : " + currentTab);
        // The list is cached first and drawn only while the Wi-Fi tab is selected; otherwise the
        // Wi-Fi tab click handler redraws it on the next switch.
        if (currentTab != 0) return;
        lanListView.setVisibility(View.GONE);
        wifiListView.setVisibility(View.VISIBLE);
        layout_lan.setVisibility(View.GONE);
        Log.i(TAG, "updateLanList: " + wifiList.size());
        WifiListAdapter1 wifiListAdapter1 = new WifiListAdapter1(ConnectDeviceList1Activity.this, wifiList);
        wifiListView.setNestedScrollingEnabled(true);
        wifiListView.setAdapter(wifiListAdapter1);
        wifiListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemData itemData = (ItemData) wifiListView.getItemAtPosition(position);
                // Besides headers, rows of type DataForNon also open nothing here, unlike in the
                // LAN list.
                if (!(itemData instanceof ItemHeader || itemData instanceof DataForNon)) {
                    // rssi -333 marks a blocked device
                    if (itemData.rssi == -333) {
                        Intent intent = new Intent(ConnectDeviceList1Activity.this, BlockedDeviceActivity.class);
                        intent.putExtra("name", itemData.name);
                        intent.putExtra("mac", itemData.mac);
                        startActivity(intent);
                        overridePendingTransition(R.anim.in_anim, R.anim.out_anim);
                    } else {
                        goToNextActivity(DeviceDetailActivity.class, itemData.mac, itemData.isCurrentClient);
                        Log.i(TAG, "onItemClick: " + itemData.mac);
                    }
                }
            }
        });
    }

    @Override
    public void NoLanDevice(boolean isNoDevice) {
        Log.i(TAG, "NoLanDevice ");
        // The flag is stored before the tab check so a later switch to the LAN tab still shows the
        // empty panel. A false value only clears the flag and leaves visibility for updateLanList
        // to restore.
        isNoLanDevice = isNoDevice;
        if (currentTab != 1 || !isNoDevice) return;
        lanListView.setVisibility(View.GONE);
        wifiListView.setVisibility(View.GONE);
        layout_lan.setVisibility(View.VISIBLE);
    }

}

package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiguest;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.evderel.rt5010w.R;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiBean;
import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiMainPresenter;
import com.evderel.rt5010w.helper.BaseFragment;

/**
 * Guest Wi-Fi page of the Wi-Fi tab: shows the guest network of each band (SSID index above 0) and
 * turns guest Wi-Fi on or off through WifiMainPresenter. The presenter calls it from
 * getCurrent_Guest without a try block, so nothing here may throw.
 */
public class WifiGuestFragment extends BaseFragment implements IWifiGuestFragmentView {

    private WifiBean wifi_2_4G;
    private WifiBean wifi_5G;
    private Boolean total_radio_2_4G;
    private Boolean total_radio_5G;

    private SwitchCompat guestSwitch;
    private WifiMainPresenter wifiMainPresenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_wifisetting_guest, container, false);
        wifiMainPresenter = WifiMainPresenter.getInstance();
        guestSwitch = view.findViewById(R.id.switch_guest_enable);
        // Enabled in setupOnClick, once the first data has arrived.
        guestSwitch.setEnabled(false);
        return view;
    }

    @Override
    public void setupOnClick() {
        if (getView() == null) return;
        guestSwitch.setEnabled(true);
        guestSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The switch has already flipped, so it shows the requested state.
                showReloadConfirm(guestSwitch.isChecked() ? "enabled" : "disabled");
            }
        });
    }

    /**
     * Same confirmation as the band steering switch: the change reloads the router's Wi-Fi.
     */
    private void showReloadConfirm(final String enabled) {
        new AlertDialog.Builder(getContext())
                .setCancelable(false)
                .setTitle("Notice")
                .setMessage("Changing the WiFi settings will make you lose the current connection.")
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        wifiMainPresenter.setGuestWifiEnable(enabled);
                    }
                })
                .setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        setGuestWifiEnable(!enabled.equals("enabled"));
                        setupPageView();
                    }
                })
                .show();
    }

    @Override
    public void setupPageView() {
        if (getView() == null) return;
        if (wifi_2_4G != null) {
            ((TextView) getView().findViewById(R.id.txt_networkname_2_4G)).setText(wifi_2_4G.getSsid());
            ((TextView) getView().findViewById(R.id.txt_password_2_4G)).setText(wifi_2_4G.getPassword());
        }
        if (wifi_5G != null) {
            ((TextView) getView().findViewById(R.id.txt_networkname_5G)).setText(wifi_5G.getSsid());
            ((TextView) getView().findViewById(R.id.txt_password_5G)).setText(wifi_5G.getPassword());
        }
        setGuestWifiEnable(guestSwitch.isChecked());
    }

    @Override
    public void set2_4G_Wifi(WifiBean wifi2_4G) {
        this.wifi_2_4G = wifi2_4G;
    }

    @Override
    public void set5G_Wifi(WifiBean wifi5G) {
        this.wifi_5G = wifi5G;
    }

    @Override
    public void setTotalRadio_Wifi2_4G(Boolean radio_2_4G) {
        this.total_radio_2_4G = radio_2_4G;
    }

    @Override
    public void setTotalRadio_Wifi5G(Boolean radio_5G) {
        this.total_radio_5G = radio_5G;
    }

    /**
     * Sets the switch and shows a band's guest network only while guest Wi-Fi is on, the band has
     * one and its radio is not reported off.
     */
    @Override
    public void setGuestWifiEnable(boolean isEnable) {
        if (getView() == null) return;
        guestSwitch.setChecked(isEnable);
        getView().findViewById(R.id.layout_wifi_2_4G).setVisibility(
                isEnable && wifi_2_4G != null && !Boolean.FALSE.equals(total_radio_2_4G) ? View.VISIBLE : View.GONE);
        getView().findViewById(R.id.layout_wifi_5G).setVisibility(
                isEnable && wifi_5G != null && !Boolean.FALSE.equals(total_radio_5G) ? View.VISIBLE : View.GONE);
    }

    @Override
    public boolean isGuestWifiEnable() {
        return getView() != null && guestSwitch.isChecked();
    }
}

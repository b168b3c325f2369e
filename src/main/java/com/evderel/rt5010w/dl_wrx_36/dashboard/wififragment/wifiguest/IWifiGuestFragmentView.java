/*
 * Band setters only store a guest WifiBean or radio flag. setupPageView then draws that data,
 * setupOnClick turns the switch on, and isGuestWifiEnable reads the switch back, so the setters
 * come before the drawing calls.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiguest;

import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiBean;
import com.evderel.rt5010w.helper.IBaseView;

/**
 * Contract the guest Wi-Fi page implements so WifiMainPresenter can drive it.
 */
public interface IWifiGuestFragmentView extends IBaseView {

    void setupPageView();
    void setupOnClick();

    void set2_4G_Wifi(WifiBean wifi2_4G);
    void set5G_Wifi(WifiBean wifi5G);
    void setTotalRadio_Wifi2_4G(Boolean radio_2_4G);
    void setTotalRadio_Wifi5G(Boolean radio_5G);

    void setGuestWifiEnable(boolean isEnable);
    boolean isGuestWifiEnable();
}

/*
 * Contract that a primary Wi-Fi screen fulfils so another component can drive it. Calls set up the
 * page and its clicks, toggle band, channel and steering sections, push per-band and main WifiBean
 * data, update channel and bandwidth text, and show or hide the countdown and apply progress bars.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.wifiprimary;

import com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment.WifiBean;
import com.evderel.rt5010w.helper.IBaseView;

import java.util.ArrayList;

public interface IWifiPrimaryFragmentView extends IBaseView {

    void setupPageView();
    void setupOnClick();
    void setBandAndChannelVisible(boolean isVisible);
    void setBandSteeringVisible(boolean isVisible);

    // set WIFI Data
    void set5G_Wifi(WifiBean wifi5G);
    void set2_4G_Wifi(WifiBean wifi2_4G);

    //main view
    void setMainWifi(WifiBean mainWifi5G);
    void setBandSteering(Boolean bandSteering);
    /**
     * Reads back the band steering state that the view currently shows.
     */
    boolean isbandSteering();
    void setTotalRadio_Wifi2_4G(Boolean radio_2_4G);
    void setTotalRadio_Wifi5G(Boolean radio_5G);

    //update View
    void setChannel2_4G(String channelnumber);
    void setBandwidth2_4G(String s);
    void setBandwidth5G(String s);
    void setChannel5G(String channelnumber);
    /**
     * Takes the whole list of Wi-Fi entries at once, unlike the per-band setters above.
     */
    void setWifiData(ArrayList<WifiBean> WifiData);

    //=== Progress bar
    void hideCountDownProgressBar();
    void showCountDownProgressBar();
    void showApplyProgressBar();
    void hideApplyProgressBar();

}

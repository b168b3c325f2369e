/*
 * Declares the view calls for the wifi settings screen: the guest-or-primary pager setup, plus
 * showing and hiding two progress indicators.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.wififragment;

import com.evderel.rt5010w.helper.IBaseView;

public interface IWifiMainFragmentView extends IBaseView{
    void setupWithGuestWifiOrnot ( boolean isWifiGuest );

    void showApplyProgressBar();

    void hideApplyProgressBar();

    void showCountDownProgressBar();

    void hideCountDownProgressBar();

}

/*
 * The screen contract save() depends on: getters supply the entered SSID, password, encryption
 * label and an integer, and the remaining methods let the presenter drive progress, countdown and
 * error dialogs.
 */
package com.evderel.rt5010w.dl_wrx_36.wifisetting;

import com.evderel.rt5010w.helper.IBaseView;

import java.util.ArrayList;

public interface IWifiSettingView extends IBaseView {
    void hideApplyProgressBar();

    void showApplyProgressBar();

    void setWifiData(String SSID,String passcode,String crypt, ArrayList<String> inter);

    String getNetworkName();

    String getPassword();

    String getEncryptionValue();

    int getInterValue();

    public void showCountDownProgressBar();

    void showErrorDialogAndFinish(String dialogText);

    void hideCountDownProgressBar();
}

/*
 * Screen contract the presenter drives: progress display, error dialogs, LAN and Wi-Fi list
 * updates, a no-LAN-device signal, and a main-thread executor that all its callbacks run through.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.list;

import com.evderel.rt5010w.dl_wrx_36.connectDevice.list.data.ItemData;

import java.util.List;

public interface IDeviceListView1 {
    void runOnMainThread(Runnable action);
    void NoLanDevice(boolean noLanDevice);
    void showProgress();
    void hideProgress();
    void updateWifiList(List<ItemData> item);
    void updateLanList(List<ItemData> item);
    void showErrorDialog(String errorCode);
    void showErrorDialog(String type, String errorMessage);
}

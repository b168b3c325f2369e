/*
 * Declares the screen calls that a router-detail presenter drives: progress and dialog control,
 * navigation, and updates for the name, MAC, SIM PIN switch, traffic, CPU and memory.
 * runOnMainThread lets the caller move work onto the UI thread before it touches views.
 */
package com.evderel.rt5010w.dl_wrx_36.router.detail;

public interface IRouterDetailView {
    void showProgress();

    void hideProgress();

    void goToActivity(Class<?> cls, boolean needFinish, boolean clearTask);

    void updateRouterName(String txtRouterName);

    void setPinStatus(String pinStatus);

    void showDialog(String errorTitle, String errorMessage);

    void showIncorrectSimDialog(String pinStatus);

    void updateMac(String currentMac);


    void updateDownload(String value,String unit);

    void updateUpload(String value,String unit);

    void updateCpu(int cpu);

    void updateMemory(int memory);

    void showTimeoutDialog();

    void showAccessErrorDialog();

    void runOnMainThread(Runnable runnable);
}

/*
 * What QosPresenter needs from the QoS screen: showing fetched state, undoing a switch change,
 * showing progress and errors, and running work on the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

public interface IQosView {

    public void updateQosInfo(boolean isQosOn, int upstream, int downstream);
    public void goToActivity(Class<?> activity, boolean closeActivity, boolean goAfterOpen);
    public void cancelQosSwitchChange();
    public void showProgress();
    public void hideProgress();
    public void showErrorDialog(String errno);
    public void showErrorDialog(String key, String message);
    public void runOnMainThread(Runnable r);
}

/*
 * What BandWidthPresenter needs from the bandwidth screen; runOnMainThread lets the presenter move
 * callback work onto the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.qos;

public interface IBandWidthView {
    public void goToActivity(Class<?> activity, boolean closeActivity, boolean goAfterOpen);
    public void showProgress();
    public void hideProgress();
    public void finish();
    public void showErrorDialog(String errno);
    public void showErrorDialog(String key, String message);
    public void runOnMainThread(Runnable r);
}

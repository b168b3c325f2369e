/*
 * Screen operations the unblock presenter calls: progress display, error dialogs, posting work to
 * the main thread, and closing.
 */
package com.evderel.rt5010w.dl_wrx_36.connectDevice.blockedDevice;

public interface IBlockedDeviceView {
    void showProgress();

    void hideProgress();

    void goToActivity(Class<?> transmitActivity, boolean finish, boolean animation);

    void showErrorDialog(String mistake);

    void showErrorDialog(String url, String message);

    void runOnMainThread(Runnable runnable);

    void finish();
}

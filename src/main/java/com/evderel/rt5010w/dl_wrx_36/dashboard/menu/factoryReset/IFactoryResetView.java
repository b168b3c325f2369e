/*
 * The calls a presenter makes on the factory reset screen: toggling the progress layout, error
 * dialogs, toasts, opening another activity, and running work on the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.factoryReset;

import android.content.Context;

public interface IFactoryResetView {
    public void showResetProgress();
    public void hideResetProgress();

    public void showErrorDialog(String message);
    public void showErrorDialog(String title, String message);
    public void goToActivity(Class<?> activity, boolean isFinishCurrent, boolean isAnimation);
    public void showToast(Context context, String msg, String duration);

    /**
     * FactoryResetPresenter sends every view update through this method.
     */
    void runOnMainThread(Runnable runnable);
}

/*
 * Operations a dashboard view offers: progress display, starting another activity, and running
 * work on the main thread.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard;

public interface IDashboardView {
    void showProgress();
    void hideProgress();
    void goToActivity(Class<?> targetClass, boolean enableFinish, boolean isClearFlag);
    void runOnMainThread(Runnable r);
}

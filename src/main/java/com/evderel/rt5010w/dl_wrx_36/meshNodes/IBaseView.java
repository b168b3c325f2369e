/*
 * Common view callbacks for progress, dialogs, main-thread posting and navigation that a screen
 * implements for its presenter.
 */
package com.evderel.rt5010w.dl_wrx_36.meshNodes;

public interface IBaseView {
    void hideProgress();
    void showProgress();
    void showDialog(String title,String text);
    void showAccessErrorDialog();
    void runOnMainThread(Runnable runnable);
    void goToActivity(Class<?> goClass, boolean isFinishCurrentActivity, boolean isClearTopActivity );
}

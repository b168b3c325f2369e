/*
 * Base view contract covering main-thread execution, progress indicator toggling, and navigation
 * with finish and task-clear flags.
 */
package com.evderel.rt5010w.dl_wrx_36.CAP.view;

public interface IBasicView {

    void runOnMainThread(Runnable runnable);

    void showProgress();

    void hideProgress();

    void goToActivity(Class<?> cmd, boolean isFinish, boolean isClear);
}

/*
 * Contract for screens that lets shared code post work to the UI thread, switch activities, and
 * show toasts, progress and error dialogs.
 */
package com.evderel.rt5010w.helper;

public interface IBaseView {
    void runOnMainThread(Runnable action);

    void goToActivity(Class<?> cls, boolean isFinish, boolean isFlag);

    void showToast(String text);

    void showErrorDialog(String content);

    void showErrorDialog(String title, String content);

    void showProgress();

    void hideProgress();

    void hideErrorDialog();

    void showDissmissDialog(String title, String content);
}

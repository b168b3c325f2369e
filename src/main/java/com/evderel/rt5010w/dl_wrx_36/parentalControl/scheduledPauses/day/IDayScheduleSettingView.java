/*
 * View contract used by the schedule presenter: a main-thread runner, progress, error dialogs,
 * closing the screen and navigation.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day;

public interface IDayScheduleSettingView {

    void runOnMainThread(Runnable r);

    void showProgress();

    void hideProgress();

    void finish();

    void showErrorDialog(String errCode);

    void showErrorDialog(String title, String body);

    void goToActivity(Class<?> cls, boolean runFinish, boolean runFinishAffinity);
}

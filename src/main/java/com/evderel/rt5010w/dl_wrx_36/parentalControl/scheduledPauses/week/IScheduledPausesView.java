/*
 * Operations the presenter calls on the scheduled-pauses screen: progress, moving work onto the
 * main thread, drawing profiles and schedules, and reporting errors.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week;

import android.content.Context;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public interface IScheduledPausesView {
        void showProgress();
        void hideProgress();
        /**
         * The presenter posts every model result through this, so r must run on the UI thread.
         */
        void runOnMainThread(Runnable r);

        void goToActivity(Class<?> activityClass, boolean isFinish, boolean isClearTask);

        /**
         * profiles is the full profile list; the view picks the one it shows.
         */
        void updateProfileList(List<GetParentalControlProfileResult.Profile> profiles, String profileForJson);

        void updateSchedulePaused(List<Schedule> scheduleList);

        void showErrorDialog(String errCode, String errMsg);

        /**
         * Receives the error code that the model put in its location slot.
         */
        void showErrorDialog(String location);

        void showToast(Context context, String msg, String errCode);
}

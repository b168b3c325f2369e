/*
 * Presenter that saves one edited day into a parental control profile. It parses the profile JSON
 * passed in by the screen, replaces a single entry in that profile's schedule list and sends the
 * whole list to the model. Results come back through callbacks and are posted to the main thread
 * via runUiThread before the screen is closed or an error is shown.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day;

import android.content.Context;
import android.util.Log;

import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public class DayScheduleSettingPresenter {

    private String TAG = "_TAG_" + DayScheduleSettingPresenter.class.getSimpleName();
    private Context context;
    private IDayScheduleSettingView mainView;
    private IDayScheduleSettingModel model;
    private List<GetParentalControlProfileResult.Profile> profileList;

    public DayScheduleSettingPresenter(IDayScheduleSettingView mainView, Context ctx) {
        this.mainView = mainView;
        this.context = ctx;
        this.model = new DayScheduleSettingModel(ctx);
    }


    public void setScheduled(int index, int profileIndex, Schedule schedule, String profileStr) {
        mainView.showProgress();

        GetParentalControlProfileResult profile = JSONParserUtil.fromJson(profileStr, GetParentalControlProfileResult.class);
        // index picks the profile within the parsed list, and profileIndex, 0 to 6 from the
        // screen, picks the slot to replace. Every other entry is sent unchanged.
        List<Schedule> scheduleList = profile.profiles.get(index).schedule;     // 最原始的 scheduleList
        Log.i(TAG, "setScheduled_position: " + profileIndex);
        scheduleList.set(profileIndex, schedule);      // 替換掉第i個位置的 schedule

        for (int i = 0; i < scheduleList.size(); i++) {
            Log.i(TAG, "setScheduled_for: " + scheduleList.get(i).start);
        }

        // The whole list, not just the changed entry, is sent together with the profile index.
        model.setProfile(scheduleList, index, new IDayScheduleSettingModel.SetProfilePauseCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // On success the screen is closed and then progress is hidden, returning
                        // the user to the previous screen.
                        mainView.finish();
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String requestId, String errMsg, String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errCode);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String requestId, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The request id becomes the dialog title and the message its body.
                        mainView.showErrorDialog(requestId, errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable r) {
        if (mainView != null) {
            mainView.runOnMainThread(r);
        }
    }

}

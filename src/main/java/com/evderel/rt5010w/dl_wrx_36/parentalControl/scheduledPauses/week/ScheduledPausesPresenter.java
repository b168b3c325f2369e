/*
 * Sits between the view and the model. It shows progress, calls the model, and posts each result
 * back through the view's runOnMainThread. getProfile pushes the profile list to the view.
 * setScheduled sends a schedule change and, on success, runs getProfile again so the screen
 * redraws from server data. Every path hides progress, except setScheduled's success, which leaves
 * that to the chained getProfile.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week;

import android.content.Context;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public class ScheduledPausesPresenter {
    private IScheduledPausesView mainView;
    private IScheduledPausesModel model;
    private Context context;
    private String TAG = "_TAG_" + ScheduledPausesPresenter.class.getSimpleName();

    public ScheduledPausesPresenter(IScheduledPausesView mainView, Context context) {
        this.mainView = mainView;
        this.context = context;
        // The model is built here, so this presenter always talks to ScheduledPausesModel.
        this.model = new ScheduledPausesModel(context);
    }

    public void getProfile(){
        mainView.showProgress();
        model.getProfile(new IScheduledPausesModel.GetProfileCallback() {
            @Override
            public void onSuccess(final List<GetParentalControlProfileResult.Profile> profileList, final String profileForJson) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateProfileList(profileList,profileForJson);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String errCode, String errMsg, String location) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(location);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String errCode, final String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errCode,errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void setScheduled(final int index, final int position, final List<Schedule> scheduleList){
        mainView.showProgress();
        model.setProfile(scheduleList,index, new IScheduledPausesModel.SetProfilePauseCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Progress stays up; the nested getProfile shows it again and hides it
                        // when it finishes.
                        getProfile();
                    }
                });
            }

            @Override
            public void onFail(String errCode, String errMsg, String location) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(location);
                        // position is the schedule index (0 = Sunday) sent by the adapter, and the
                        // entry is marked enabled in the shared list the adapter reads on its next
                        // bind.
                        scheduleList.get(position).enabled = true;

                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(final String errCode, final String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errCode,errMsg);
                        scheduleList.get(position).enabled = true;

                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable r) {
        // With no view, the runnable is dropped and never runs.
        if (mainView != null) {
            mainView.runOnMainThread(r);
        }
    }

}

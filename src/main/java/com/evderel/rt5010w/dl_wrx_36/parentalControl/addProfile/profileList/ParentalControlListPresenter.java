/*
 * Drives the parental-control profile list screen. Each public call shows the view's progress
 * indicator and asks a ParentalControlListModel, built from the same context, for data or a
 * change. Every model outcome is handed to runUiThread, so the view is only touched through its
 * main-thread runner. getProfile fills the list, hides the list view when the model reports no
 * device, or shows an error; setPause changes one profile's pause flag. Every outcome path ends by
 * hiding the progress indicator, so each showProgress call is matched.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList;

import android.content.Context;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;

public class ParentalControlListPresenter {
    private String TAG = "_TAG_" + ParentalControlListPresenter.class.getSimpleName();
    private IParentalControlListView mainView;
    private IParentalControlListModel parentalControlModel;

    private Context context;

    public ParentalControlListPresenter(IParentalControlListView mainView, Context context){
        this.mainView = mainView;
        this.context = context;
        // The model is created here rather than injected, so the presenter always talks to a
        // ParentalControlListModel tied to the supplied context.
        parentalControlModel = new ParentalControlListModel( context);
    }

    public void getProfile() {
        mainView.showProgress();
        parentalControlModel.getProfile(new IParentalControlListModel.GetProfileCallback() {
            @Override
            public void onSuccess(final List<GetParentalControlProfileResult.Profile> profileList, final int profileAmount) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        mainView.updateProfileList(profileList, profileAmount);
                        mainView.hideProgress();
                    }
                });
            }


            @Override
            public void noDevice() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideRecyclerView();
                        mainView.hideProgress();
                    }
                });

            }

            @Override
            public void onFail(String Apicommand, final String errorMessage, final String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onFail(final String Apicommand, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(Apicommand, errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }
    /**
     * index picks the profile the model should pause or resume. Success only hides the spinner, so
     * this method doesn't reload the shown list.
     */
    public void setPause(boolean isPause, int index) {
        mainView.showProgress();
        parentalControlModel.setProfilePause(isPause, index, new IParentalControlListModel.SetProfilePauseCallback() {
            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.hideProgress();

                    }
                });
            }

            @Override
            public void onFail(String Apicommand, final String errorMessage, final String errorCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMessage);
                    }
                });
            }

            @Override
            public void onFail(final String Apicommand, final String errorMessage) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(Apicommand, errorMessage);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    /**
     * When mainView is null the runnable is dropped instead of run, so no model callback can reach
     * a missing view.
     */
    public void runUiThread(Runnable runnable) {
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }

}

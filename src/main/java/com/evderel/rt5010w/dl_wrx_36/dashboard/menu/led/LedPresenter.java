/*
 * Sits between LedActivity and LedModel. It starts the LED read or write, then posts every
 * callback result back to the main thread through runUiThread before touching the view. Reads set
 * the switch; writes only confirm, since the switch already moved when the user tapped it, and on
 * failure the switch is reverted before the error is shown. Each callback ends with hideProgress,
 * matching the showProgress called here for reads and by the activity for writes.
 */
package com.evderel.rt5010w.dl_wrx_36.dashboard.menu.led;

import android.content.Context;
import android.util.Log;

public class LedPresenter {

    private ILedView mainView;
    private ILedModel model;
    private Context context;

    private String TAG = "_TAG_" + LedPresenter.class.getSimpleName();



    public LedPresenter(ILedView mainView, Context context) {

        this.mainView = mainView;
        this.context = context;
        // The model is created here, so each presenter has its own LedModel.
        this.model = new LedModel(context);

    }

    public void getLedStatus(){

        mainView.showProgress();

        model.getLedStatus(new ILedModel.GetLedStatusCallback() {
            @Override
            public void getLedStatus(boolean status) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // setChecked from here is not a press, so the activity listener does not
                        // send it back as a set request.
                        mainView.updateLedStatus(status);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String apiTag, String errorMsg, String errorCode) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {

                        // Device error: a dialog for the code, then a toast titled with the code
                        // and carrying the message.
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMsg);
                    }
                });

            }

            @Override
            public void onFail(String apiTag, String errorCode) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Local error: the request tag becomes the dialog title and
                        // LOCAL_ACCESS_ERROR the description.
                        mainView.showErrorDialog(apiTag, errorCode);
                        mainView.hideProgress();
                    }
                });


            }
        });

    }


    public void setLedStatus(boolean status){

        Log.i(TAG, "setLedStatus: " + status);

        model.setLedStatus(status, new ILedModel.SetLedStatusCallback() {

            @Override
            public void onSuccess() {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Nothing else to update; the switch already shows the requested state.
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String apiTag, String errorMsg, String errorCode) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The revert comes first, so the switch is back at the old state while the
                        // error is shown.
                        mainView.cancelLedSwitchChange();
                        mainView.showErrorDialog(errorCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errorCode, errorMsg);
                    }
                });
            }

            @Override
            public void onFail(String apiTag, String errorCode) {

                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.cancelLedSwitchChange();
                        mainView.showErrorDialog(apiTag, errorCode);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    /***
     *確保在UI Thread中執行
     */
    public void runUiThread(Runnable runnable) {

        // With no view attached, the result is dropped.
        if (mainView != null) {
            mainView.runOnMainThread(runnable);
        }
    }
}


// EOF

/*
 * Connects ConnectingActivity and ConnectingModel. checkConnection shows the progress bar and
 * sends the onboard status request, and each model callback goes through runUiThread before it
 * touches the view. Success opens AttachDeviceActivity as the root of a new task. A failure with
 * an error code opens OoopsActivity, closes this screen and shows a toast. A failure without a
 * code keeps the screen and shows an error dialog.
 */
package com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.joinYourWifi.connecting;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.attach.AttachDeviceActivity;
import com.evderel.rt5010w.dl_wrx_36.scanAndConnectedWifi.OoopsActivity;

public class ConnectingPresenter
{
    private String TAG = "_TAG_" + ConnectingPresenter.class.getSimpleName();
    private IConnectingView mainView;
    private IConnectingModel model;

    private Context context;
    private int times;

    public ConnectingPresenter(IConnectingView view, Context context)
    {
        this.mainView = view;
        this.context = context;

        // Built from the context passed in, which ConnectingActivity supplies as the application
        // context.
        model = new ConnectingModel(context);
    }

    public void checkConnection()
    {
        mainView.showMyProgress();
        isConnection();

        Log.i(TAG, "checkConnection ");
    }

    private void isConnection()
    {
        /* Issue API */
        model.getOnboardStatus(new IConnectingModel.GetOnboardStatusCallback()
        {
            @Override
            public void onSuccess()
            {
                runUiThread(
                        new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Both finish and clearStack are true, so no earlier screen stays
                                // on the back stack.
                                mainView.goToActivity(AttachDeviceActivity.class, true, true);
                                mainView.hideMyProgress();
                                Log.i(TAG, "isConnection_onSuccess");
                            }
                        }
                );
            }

            @Override
            public void onFail(String cmd, String errMsg, String errCode)
            {
                runUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // Finishes this screen but keeps the rest of the stack.
                        mainView.goToActivity(OoopsActivity.class,true,false);
                        mainView.hideMyProgress();
                        mainView.showToast(context,errCode,errMsg);
                    }
                });
            }

            @Override
            public void onFail(String cmd, String errorMessage)
            {
                runUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // The only branch that stays on this screen.
                        mainView.showErrorDialog(cmd,errorMessage);
                        mainView.hideMyProgress();
                    }
                });


            }
        });
    }

    public void runUiThread(Runnable runnable)
    {
        // With no view, the runnable is dropped and the UI is left unchanged.
        if (this.mainView != null)
        {
            mainView.runOnMainThread(runnable);
        }
    }
}

/*
 * Presenter for picking devices for a parental control profile. On resume it asks the model for a
 * profile index and for the client list at the same time, and saving sends the chosen devices
 * together with that index. Every model callback is moved to the main thread through runUiThread
 * before it touches the view. The index and the indexLoaded flag are shared by the index callback
 * and setProfile. A save that arrives before the index is kept in pendingSave and replayed once
 * the index lands.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.selectDevices;

import android.content.Context;
import android.util.Log;

import com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList.ParentalControlListActivity;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.ParentalControlProfileDevice;

public class SelectDevicesPresenter {

    private String TAG = "_TAG_" + SelectDevicesPresenter.class.getSimpleName();
    private Context context;
    private ISelectDevicesView mainView;
    private ISelectDevicesModel model;
    /**
     * Index of the profile being edited. Only the getIndex callback fills it, and it is passed
     * unchanged to the model on save.
     */
    private int index;
    /**
     * Becomes true on the first successful index reply and is never reset, so a later resume keeps
     * using the old value until a new reply overwrites it.
     */
    private boolean indexLoaded;
    /**
     * Holds at most one deferred save. A second setProfile call before the index arrives replaces
     * the first, so only the latest name and device list are sent.
     */
    private Runnable pendingSave;

    public SelectDevicesPresenter(ISelectDevicesView mainView, Context ctx) {
        this.mainView = mainView;
        this.context = ctx;
        this.model = new SelectDevicesModel(ctx);
    }

    /**
     * Both requests start together; a save requested before index is set waits for it.
     */
    public void onResume() {
        getIndex();
        getClientList();
    }

    private void getIndex() {
        model.getProfile(new ISelectDevicesModel.GetProfileCallback() {

            @Override
            public void getIndex(int i) {
                // Assigning the index, setting the flag and replaying a pending save all run
                // together in one runnable on the main thread.
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        index = i;
                        indexLoaded = true;
                        if (pendingSave != null) {
                            // The field is cleared before running the save. The replayed
                            // setProfile now sees indexLoaded true and goes straight to the model,
                            // and clearing first keeps the same runnable from being run again by a
                            // later index reply.
                            Runnable r = pendingSave;
                            pendingSave = null;
                            r.run();
                        }
                    }
                });
            }

            @Override
            public void onFail(String key, String errMsg, String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errCode, errMsg);
                    }
                });
            }

            @Override
            public void onFail(String key, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // indexLoaded is left untouched on failure, so if no index has ever
                        // loaded, a later save is still deferred rather than sent.
                        mainView.showErrorDialog(key, errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    private void getClientList() {
        // The progress indicator shown here is hidden by whichever client-list callback runs,
        // including the no-clients case.
        mainView.showProgress();
        model.getClientList(new ISelectDevicesModel.GetClientListCallback() {

            @Override
            public void getClientList(List<ParentalControlProfileDevice> parentalControlProfileDevices) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.updateClientList(parentalControlProfileDevices);
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void noClientList() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The no-argument overload is used when the model reports no clients.
                        mainView.updateClientList();
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String key, String errMsg, String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errCode, errMsg);
                    }
                });
            }

            @Override
            public void onFail(String key, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(key, errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void setProfile(String profileName, List<ParentalControlProfileDevice> clients) {
        // Example: the user taps save while getIndex is still in flight. The name and list are
        // captured in the runnable and progress is shown. The real request goes out when
        // getIndex's callback runs the runnable.
        if (!indexLoaded) {
            pendingSave = new Runnable() {
                @Override
                public void run() {
                    setProfile(profileName, clients);
                }
            };
            // Progress stays up while the save waits. When the replay runs, showProgress is called
            // a second time just before the request.
            mainView.showProgress();
            return;
        }
        mainView.showProgress();

        // Sends the index as it stands when the save is sent, not when the request finishes.
        model.setProfile(profileName, clients, index, new ISelectDevicesModel.SetProfileCallback() {

            @Override
            public void onSuccess() {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "setProfile_index: " + index);

                        // Navigation to the profile list happens only after the model reports
                        // success, and progress is hidden after that call.
                        mainView.goToActivity(ParentalControlListActivity.class, true, false);
                        Log.i(TAG, "goToActivity_ParentalControlListActivity");
                        mainView.hideProgress();
                    }
                });
            }

            @Override
            public void onFail(String key, String errMsg, String errCode) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(errCode);
                        mainView.hideProgress();
                        mainView.showToast(context, errCode, errMsg);
                    }
                });
            }

            @Override
            public void onFail(String key, String errMsg) {
                runUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mainView.showErrorDialog(key, errMsg);
                        mainView.hideProgress();
                    }
                });
            }
        });
    }

    public void runUiThread(Runnable r) {
        // Callbacks are dropped when there is no view.
        if (mainView != null) {
            mainView.runOnMainThread(r);
        }
    }
}

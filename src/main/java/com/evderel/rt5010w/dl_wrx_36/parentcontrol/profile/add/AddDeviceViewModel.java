/*
 * Fetches the parental-control client list through the shared API instance and publishes it as
 * fresh, unchecked beans on a LiveData that the activity observes. The progress flag is raised
 * before the request and lowered on either outcome. A failed request, a non-success status or any
 * parse error posts "fail" to state instead of a list.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import android.app.Application;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;

import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileClientListResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class AddDeviceViewModel extends BaseViewModel {


    private static final String TAG = "DeviceManagementViewMod";

    private final MutableLiveData<String> state = new MutableLiveData<>();
    private final MutableLiveData<ArrayList<AddDeviceBean>> info = new MutableLiveData<>();
    private RT5010wMobileAPIImp api;

    public AddDeviceViewModel(@NonNull Application application) {
        super(application);
        this.api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    public void getProfileInfo(int index) {
        // postValue is used throughout so callbacks can publish from any thread; observers receive
        // the values on the main thread.
        showProgressBar.postValue(true);
        api.getParentalCtrlClientList(new RequestCallback() {
            @Override
            public void onSuccess(String requestTag, Response response, String string) {
                Log.i(TAG, "onSuccess: " + string);
                try {
                    // Lowered before parsing, so a parse failure still hides the progress
                    // indicator.
                    showProgressBar.postValue(false);
                    GetProfileClientListResult result = JSONParserUtil.fromJson(string, GetProfileClientListResult.class);
                    // Any other status, or an exception such as a missing field, falls through to
                    // the fail post below.
                    if (result.status.equals("success")) {
                        ArrayList<AddDeviceBean> list = new ArrayList<>();
                        for (GetProfileClientListResult.Client value : result.clientList) {
                            list.add(new AddDeviceBean(value.name, value.mac, false));
                        }
                        info.postValue(list);
                        return;
                    }
                } catch (Exception e) {
                }
                state.postValue("fail");
            }

            @Override
            public void onFail(String requestTag, Response response, int code, String s) {
                Log.i(TAG, "onFail: " + s);
                BasicLocalErrorHandling(requestTag, response, code, s);
                showProgressBar.postValue(false);
                state.postValue("fail");
            }
        });
    }

    /**
     * Returns the same LiveData on every call, so the activity observes once and receives each
     * later fetch.
     */
    public LiveData<ArrayList<AddDeviceBean>> getProfileInfo() {
        return info;
    }
}

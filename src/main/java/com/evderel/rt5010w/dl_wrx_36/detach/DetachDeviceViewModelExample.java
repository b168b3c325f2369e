/*
 * Fetches the bound device IDs from the remote service and publishes them as one string, and runs
 * a two-stage unbind: the local API first clears the bind status, then the remote service detaches
 * the IDs. If the remote step fails, the local bind status is set back to true so both sides agree
 * again. The `detach` list is shared state that getDevices fills and remote_unbinding sends, so an
 * unbind uses the IDs from the most recent successful fetch. Every path through the unbind flow
 * ends by calling getDevices, which also returns the `devices` LiveData to the screen.
 */
package com.evderel.rt5010w.dl_wrx_36.detach;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.GetDevicesResponse;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;

public class DetachDeviceViewModelExample extends BaseViewModel {

    private static final String TAG = "AttachDeviceViewModel";

    private final MutableLiveData<String> state = new MutableLiveData<>();

    /**
     * Carries one of two sentinels, "loading" or "null", or otherwise the newline-joined device
     * IDs; the activity tells these apart by string comparison.
     */
    private final MutableLiveData<String> devices = new MutableLiveData<>();
    private final RT5010wMobileAIOTRemoteAPIImp remoteAPIImpapi;
    private final RT5010wMobileAPIImp localAPIImp;
    /**
     * IDs captured by the last successful getDevices and passed unchanged to the remote detach
     * call; it stays empty if no fetch has succeeded yet.
     */
    ArrayList<String> detach = new ArrayList<>();


    //實體化Library
    public DetachDeviceViewModelExample(Application application) {
        super(application);
        remoteAPIImpapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(application.getApplicationContext());
        localAPIImp = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    public LiveData<String> getDevices() {
        // Posting "loading" first disables the detach button until the callback replaces it with a
        // list or "null".
        devices.postValue("loading");

        RequestCallback remoteCallback = new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String requestBody) {
                showProgressBar.postValue(false);
                Log.i(TAG, "onSuccess: " + requestBody);
                GetDevicesResponse devicesResponse = JSONParserUtil.fromJson(requestBody, GetDevicesResponse.class);
                // An empty device list maps to the "null" sentinel, and `detach` is left as it
                // was.
                if (devicesResponse.payload.devices.isEmpty()) {
                    devices.postValue("null");
                } else {
                    // Cleared before refilling so repeated fetches do not collect duplicate IDs.
                    detach.clear();
                    String info = "";
                    // For devices "A1" and "B2", info becomes "A1\nB2\n" and detach becomes [A1,
                    // B2].
                    for (GetDevicesResponse.Payload.Device device : devicesResponse.payload.devices) {
                        info += device.deviceId + "\n";
                        detach.add(device.deviceId);
                        // Posted inside the loop, so each pass pushes a longer partial string.
                        // Because postValue hands values to the main thread, the observer may see
                        // only the last one.
                        devices.postValue(info);
                    }

                }
            }

            @Override
            public void onFail(String tag, Response response, int errorType, String requestBody) {
                Log.i(TAG, "getDeviceOnFail  " + requestBody);
                showProgressBar.postValue(false);
                // A failed fetch also uses the "null" sentinel, so the screen shows no devices and
                // the button is disabled.
                devices.postValue("null");
                errorinfo.postValue(new ErrorDialoginfo("Error", requestBody));

            }
        };
        remoteAPIImpapi.devices(remoteCallback);
        return devices;
    }


    public void unbinding() {
        showProgressBar.postValue(true);
        devices.postValue("loading");
        RequestCallback localCallback = new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String requestBody) {
                // The progress bar is left on here because the remote detach step follows
                // immediately.
                remote_unbinding();
            }

            @Override
            public void onFail(String tag, Response response, int errorType, String requestBody) {
                showProgressBar.postValue(false);
                // The error body is parsed as an ErrorResult first. If that throws, errorType 4
                // maps to "API_TIME_OUT", 6 to "LOCAL_ACCESS_ERROR", and any other value shows the
                // raw body in a dialog.
                try {
                    ErrorResult results = JSONParserUtil.fromJson(requestBody, ErrorResult.class);
                    errorCode.postValue(results.errorCode);
                } catch (Exception e) {
                    if (errorType == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else if (errorType == 6) {
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else {
                        errorinfo.postValue(new ErrorDialoginfo("Error", requestBody));
                    }
                }
                // Refetching replaces the "loading" state posted above, which would otherwise keep
                // the button disabled.
                getDevices();
            }
        };

        localAPIImp.setDeviceBindStatus(false, localCallback);


    }

    private void remote_unbinding(){

        showProgressBar.postValue(true);
        RequestCallback remoteCallback = new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String requestBody) {
                Log.i(TAG, "onSuccess2: " + requestBody);
                // "loading" is posted before the refetch so the button stays disabled while the
                // list reloads after the detach.
                devices.postValue("loading");
                getDevices();
            }

            @Override
            public void onFail(String tag, Response response, int errorType, String requestBody) {
                Log.i(TAG, "onFail2: " + requestBody);
                showProgressBar.postValue(false);
                // Undoes the local status change made in unbinding, because the remote side still
                // lists the devices as attached.
                recover_local_unbinding();
            }
        };
        // 刪除已綁定設備
        remoteAPIImpapi.detach(detach, remoteCallback);


    }
    /**
     * Both callbacks hide the progress bar shown here and refetch the device list.
     */
    public void recover_local_unbinding(){
        showProgressBar.postValue(true);
        RequestCallback localCallback = new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String requestBody) {
                showProgressBar.postValue(false);
                getDevices();
            }

            @Override
            public void onFail(String tag, Response response, int errorType, String requestBody) {
                showProgressBar.postValue(false);
                errorinfo.postValue(new ErrorDialoginfo("Error", requestBody));
                getDevices();
            }
        };

        // Passing true reverses the setDeviceBindStatus(false) call made in unbinding.
        localAPIImp.setDeviceBindStatus(true, localCallback);
    }

}

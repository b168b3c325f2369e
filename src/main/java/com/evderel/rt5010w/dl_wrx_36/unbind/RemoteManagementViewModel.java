/*
 * Reads and sets the device's binding flag through the shared local API client and exposes it as
 * one Boolean LiveData. Each request posts progress-on first, and its callback posts progress-off.
 * Reads publish the parsed flag. Writes publish the requested value only on a "success" status and
 * otherwise publish the opposite value, so an observing switch snaps back. Failures go to the
 * inherited errorToast, errorCode or errorinfo streams.
 */
package com.evderel.rt5010w.dl_wrx_36.unbind;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetDeviceBindStatusResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class RemoteManagementViewModel extends BaseViewModel {
    private final RT5010wMobileAPIImp api;
    /**
     * Single holder shared by both requests. getBindingStatus returns this same instance, so its
     * observers also see write results and reverts.
     */
    private final MutableLiveData<Boolean> binding = new MutableLiveData<>();

    public RemoteManagementViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    public void putBindingStatus(final boolean setBinding) {
        showProgressBar.postValue(true);
        api.setDeviceBindStatus(setBinding, new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                try {
                    showProgressBar.postValue(false);
                    BasicResult result = JSONParserUtil.fromJson(s1, BasicResult.class);
                    // Any other status reverts, and so does a null status, which throws into the
                    // catch. For example, putBindingStatus(true) with a non-success reply posts
                    // false.
                    if (result.status.equals("success"))
                        binding.postValue(setBinding);
                    else
                        binding.postValue(!setBinding);

                } catch (Exception e) {
                    errorToast.postValue("API Fail:" + e);
                    binding.postValue(!setBinding);
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:" + s1);
                binding.postValue(!setBinding);
                // The error body is parsed for a server errorCode first. The integer code decides
                // the outcome only if that parse throws: 4 and 6 map to fixed codes, and anything
                // else opens a dialog with the raw body.
                try {
                    ErrorResult e = JSONParserUtil.fromJson(s1, ErrorResult.class);
                    errorCode.postValue(e.errorCode);
                } catch (Exception e) {
                    if (i == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else if (i == 6) {
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else {
                        errorinfo.postValue(new ErrorDialoginfo("Error", s1));
                    }
                }
            }
        });
    }

    /**
     * Not a plain getter. Each call issues a new read and returns the shared LiveData at once,
     * before the reply arrives, so observers see the old value or nothing until then.
     */
    public LiveData<Boolean> getBindingStatus() {
        showProgressBar.postValue(true);
        api.getDeviceBindStatus(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String s1) {
                showProgressBar.postValue(false);
                try {
                    GetDeviceBindStatusResult data = JSONParserUtil.fromJson(s1, GetDeviceBindStatusResult.class);
                    // A parse failure here only toasts and leaves the current value as it was,
                    // unlike the write path, which reverts.
                    binding.postValue(data.binding);
                } catch (Exception e) {
                    errorToast.postValue("API Fail:" + e);
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String s1) {
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:" + s1);
                try {
                    ErrorResult e = JSONParserUtil.fromJson(s1, ErrorResult.class);
                    errorCode.postValue(e.errorCode);
                } catch (Exception e) {
                    if (i == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else if (i == 6) {
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else {
                        errorinfo.postValue(new ErrorDialoginfo("Error", s1));
                    }
                }
            }
        });
        return binding;
    }
}

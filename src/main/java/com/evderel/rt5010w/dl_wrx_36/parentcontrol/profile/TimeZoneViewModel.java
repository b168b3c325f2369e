/*
 * Wraps the local API client and an integer LiveData that getTimeZone fills from a
 * getOnboardStatus request.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;

import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class TimeZoneViewModel extends BaseViewModel {


    private final RT5010wMobileAPIImp api;

    private final MutableLiveData<Integer> current = new MutableLiveData<>();

    public TimeZoneViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    private void getTimeZone() {
        api.getOnboardStatus(new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                // Inside the callback, api is the String parameter, which shadows the api field,
                // so the posted value is that string's length. The response body in result is not
                // read.
                String MM = api;

                current.postValue(MM.length());
            }

            // A failure posts nothing, so current keeps its previous value or stays unset.
            @Override
            public void onFail(String api, Response response, int errorType, String errorMessage) {

            }

        });
    }

}

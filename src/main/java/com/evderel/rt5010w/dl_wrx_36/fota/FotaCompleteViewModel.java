/*
 * Reports the end of a firmware update to the local router API, but only when the application's
 * first_fota flag is set; otherwise success is posted straight away. The outcome is exposed as a
 * Boolean LiveData that the completion screen watches before navigating. Failures post false along
 * with a toast and an error code or dialog derived from the response.
 */
package com.evderel.rt5010w.dl_wrx_36.fota;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.MyApplication;
import com.evderel.rt5010w.helper.BaseViewModel;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class FotaCompleteViewModel extends BaseViewModel {

    /**
     * True only when the report was skipped or the router answered with status "success"; false on
     * any other answer or failure.
     */
    private final MutableLiveData<Boolean> success = new MutableLiveData<>();
    private final RT5010wMobileAPIImp api;
    public FotaCompleteViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }


    /** Reports success directly unless this is the first FOTA; otherwise sends the FOTA status
     *  and reports whether the router answered with status "success".
     * */
    public void putFota_first_true(){

        // The flag is read fresh on each call from application-wide state, so no request is sent
        // once it is false.
        boolean first = ((MyApplication) getApplication()).first_fota;
        if (!first){
            success.postValue(true);
            return;
        }
        // Sent as the force argument of putFotaStatus; this screen always passes false.
        final boolean force = false;
        showProgressBar.postValue(true);
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String requestBody) {
                // A malformed body or a missing status throws here and lands in the catch, which
                // posts false and a toast.
                try {
                    showProgressBar.postValue(false);
                    BasicResult results = JSONParserUtil.fromJson(requestBody, BasicResult.class);
                    // Only the exact string "success" counts; any other status posts false without
                    // a toast.
                    if (results.status.equals("success")) {
                        success.postValue(true);
                    } else {
                        success.postValue(false);
                    }
                }catch (Exception e){
                    success.postValue(false);
                    errorToast.postValue("API Fail:" + requestBody);
                }
            }

            @Override
            public void onFail(String tag, Response response, int errorType, String requestBody) {
                // A failed request always posts false and a toast before trying to work out an
                // error code.
                success.postValue(false);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:" + requestBody);
                try{
                    ErrorResult results = JSONParserUtil.fromJson(requestBody, ErrorResult.class);
                    errorCode.postValue(results.errorCode);
                }catch (Exception e){
                    // Used only when the body is not an ErrorResult: 4 gives "API_TIME_OUT", 6
                    // gives "LOCAL_ACCESS_ERROR", and anything else shows the raw body in a
                    // dialog.
                    if (errorType == 4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if (errorType == 6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    }else{
                        errorinfo.postValue(new ErrorDialoginfo("Error", requestBody));
                    }
                }
            }
        };

        api.putFotaStatus(callback, force);

    }
    public LiveData<Boolean> getSuccess(){
        return success;
    }
}

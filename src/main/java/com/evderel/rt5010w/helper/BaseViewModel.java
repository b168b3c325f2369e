/*
 * Base view model holding the LiveData channels that BaseActivity and BaseFragment observe: two
 * progress flags, an error code, a toast text and a titled error. The two handlers turn a failed
 * API message into one of these. They first try to parse it as a JSON ErrorResult and post its
 * errorCode, and otherwise choose by apiError_type. postValue lets them run on worker threads.
 * Values posted several times before the main thread runs collapse to the last one.
 */
package com.evderel.rt5010w.helper;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;

public class BaseViewModel extends AndroidViewModel {
    /**
     * Subclasses post to these fields, while views reach them only as read-only LiveData through
     * the getters.
     */
    protected final MutableLiveData<Boolean> showProgressBar = new MutableLiveData<>();
    protected final MutableLiveData<Boolean> showProgressBar_get = new MutableLiveData<>();
    protected final MutableLiveData<String> errorCode = new MutableLiveData<>();
    protected final MutableLiveData<String> errorToast = new MutableLiveData<>();

    protected final MutableLiveData<ErrorDialoginfo> errorinfo = new MutableLiveData<>();

    public BaseViewModel(Application application) {
        super(application);
    }

    public LiveData<Boolean> getProgressBarState() {
        return showProgressBar;
    }

    public LiveData<Boolean> getProgressBarState_get() {
        return showProgressBar_get;
    }

    public LiveData<String> getErrorCode() {
        return errorCode;
    }

    public LiveData<String> getErrorToast() {
        return errorToast;
    }

    public LiveData<ErrorDialoginfo> getErrorInfo() {
        return errorinfo;
    }


    /**
     * Example: a msg that parses with errorCode "E1" posts "E1". An unparseable msg with type 6
     * posts LOCAL_ACCESS_ERROR. With any type other than 4 and 6, the raw msg goes to a dialog
     * titled "Error".
     */
    public void localErrorHandle(int apiError_type, String msg) {
        try {
            ErrorResult errorResult = JSONParserUtil.fromJson(msg,ErrorResult.class);
            String error_msg = errorResult.errorMessage;
            String error_code = errorResult.errorCode;
            errorCode.postValue(error_code);
        } catch (Exception e) {
            if (apiError_type == 4 )
            {
                // connect error timeout
                errorCode.postValue("API_TIME_OUT");
            }
            else if(apiError_type == 6)
            {
                errorCode.postValue("LOCAL_ACCESS_ERROR");
            }
            else {
                // The raw text becomes the dialog body, since no code could be read from it.
                errorinfo.postValue( new ErrorDialoginfo("Error",msg));
            }
        }
    }

    public void BasicLocalErrorHandling(String api_name, Response error, int apiError_type, String msg) {
        // Unlike localErrorHandle, this hides the progress dialog and posts the raw message as a
        // toast before classifying it.
        showProgressBar.postValue(false);
        errorToast.postValue(msg);
        try {
            ErrorResult errorResult = JSONParserUtil.fromJson(msg,ErrorResult.class);
            String error_code = errorResult.errorCode;
            errorCode.postValue(error_code);
        } catch (Exception e) {
            if (apiError_type == 4 )
            {
                // connect error timeout
                errorCode.postValue("API_TIME_OUT");
            }
            else if(apiError_type == 6)
            {
                errorCode.postValue("LOCAL_ACCESS_ERROR");
            }
            else {
                errorinfo.postValue( new ErrorDialoginfo("Error",msg));
            }
        }
    }
}

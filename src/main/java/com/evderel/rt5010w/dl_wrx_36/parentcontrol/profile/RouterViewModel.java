/*
 * Backs a router profile screen with two chains of requests that report through LiveData.
 * getRouterInfo reads global data from the local API, posts the model and hardware version, then
 * chains into getRouterInfo_name for the router name. removeFromAccount reads attach info locally,
 * detaches that certificate through the remote API, then clears the bind status and the onboard
 * status locally. It posts true to the remove state only when all four calls succeed. Each step
 * starts only from the previous step's success callback, and the progress bar shown at the start
 * is hidden at the end of the chain or on any failure.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile;

import android.app.Application;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;
import com.evderel.rt5010w.helper.ErrorDialoginfo;
import com.google.gson.JsonSyntaxException;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetGlobalDataResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetDeviceAttachInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetRouterInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;

public class RouterViewModel extends BaseViewModel {

    /**
     * Both clients come from getInstance with the application context. detach is the only call
     * sent through the remote client; every other request goes through localapi.
     */
    private RT5010wMobileAIOTRemoteAPIImp remoteapi;
    private RT5010wMobileAPIImp localapi;
    /**
     * Set to true only after the last removal step, setOnboardStatus(false), succeeds; no path
     * ever posts false here.
     */
    private final MutableLiveData<Boolean> removing_state = new MutableLiveData<>();

    /**
     * Filled by getRouterInfo_name, while model and hardware_version are filled earlier by
     * getRouterInfo from the global data result.
     */
    private final MutableLiveData<String> router_name = new MutableLiveData<>();
    private final MutableLiveData<String> model = new MutableLiveData<>();
    private final MutableLiveData<String> hardware_version = new MutableLiveData<>();

    public RouterViewModel(Application application) {
        super(application);
        remoteapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(application.getApplicationContext());
        localapi = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }
    /**
     * The progress bar is turned on here but turned off by the second step, getRouterInfo_name,
     * when that step succeeds. This callback hides it itself only on a parse failure or a request
     * failure.
     */
    public void getRouterInfo(){
        showProgressBar.postValue(true);
        localapi.getGlobalData(new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                try{
                    GetGlobalDataResult dataResult = JSONParserUtil.fromJson( result , GetGlobalDataResult.class);
                    // On a null parse the chain stops here, so the progress bar is hidden and a
                    // parse error is reported, since no later step runs to hide it.
                    if (dataResult == null) {
                        errorCode.postValue("JSON_ERROR");
                        showProgressBar.postValue(false);
                        return;
                    }
                    model.postValue(dataResult.model_name);
                    hardware_version.postValue(dataResult.hardware_version);
                    // Runs only after both values are posted, so the name request always follows
                    // the global data; if it fails, model and hardware version stay set.
                    getRouterInfo_name();
                }catch(Exception e1){
                    errorCode.postValue("JSON_ERROR");
                    showProgressBar.postValue(false);
                }
            }

            @Override
            public void onFail(String api, Response response, int errorType, String errorMessage) {
                showProgressBar.postValue(false);
                errorToast.postValue(errorMessage);
                try {
                    ErrorResult result2 = JSONParserUtil.fromJson(errorMessage , ErrorResult.class);
                    errorCode.postValue(result2.errorCode);
                }catch (Exception e){
                    // 4: request timed out, 6: router not reachable
                    if(errorType==4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType==6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else{
                        // Any errorType other than 4 or 6 shows a dialog titled Error that carries
                        // the raw message, in addition to the toast already posted.
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorMessage));
                    }
                }
            }

        });
    }
    /**
     * Public, so it can also run on its own, and getRouterInfo relies on it to end its chain. The
     * progress bar is hidden on success before the body is parsed.
     */
    public void getRouterInfo_name(){

        localapi.getRouterInfo(new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                showProgressBar.postValue(false);
                try{
                    GetRouterInfoResult infoResult = JSONParserUtil.fromJson( result , GetRouterInfoResult.class);
                    // A null parse posts neither a name nor an error code, and the bar is already
                    // hidden above.
                    if (infoResult == null)
                        return;
                    router_name.postValue(infoResult.name);
                }catch(Exception e1){
                    errorCode.postValue("JSON_ERROR");
                    showProgressBar.postValue(false);
                }
            }

            @Override
            public void onFail(String api, Response response, int errorType, String errorMessage) {
                showProgressBar.postValue(false);
                errorToast.postValue(errorMessage);
                try {
                    ErrorResult result2 = JSONParserUtil.fromJson(errorMessage , ErrorResult.class);
                    errorCode.postValue(result2.errorCode);
                }catch (Exception e){
                    if(errorType==4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType==6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else{
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorMessage));
                    }
                }
            }

        });
    }
    /**
     * Starts the four-step removal. The progress bar stays on through all steps and is hidden only
     * by putOnboardingFalse's success or by whichever step fails.
     */
    public void removeFromAccount() {
        showProgressBar.postValue(true);
        localapi.getDeviceAttachInfo(new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                try {

                    GetDeviceAttachInfoResult attachInfoResult = JSONParserUtil.fromJson(result , GetDeviceAttachInfoResult.class);
                    if (attachInfoResult == null) {
                        errorCode.postValue("JSON_ERROR");
                        showProgressBar.postValue(false);
                        return;
                    }
                    // The remote detach takes a list, so the single certificateId from the attach
                    // info is wrapped in a one-element list.
                    ArrayList<String> array = new ArrayList<>();
                    array.add(attachInfoResult.certificateId);
                    detachDevice(array);

                } catch (JsonSyntaxException e1) {
                    // Only JsonSyntaxException is caught here, while the other success handlers
                    // catch Exception. Other exceptions from the parse or from starting the detach
                    // are not turned into JSON_ERROR.
                    errorCode.postValue("JSON_ERROR");
                    showProgressBar.postValue(false);
                }
            }

            @Override
            public void onFail(String api, Response response, int errorType, String errorMessage) {
                // A failure to read the attach info ends the removal before anything is detached.
                // The error is mapped the same way as in the info requests.
                showProgressBar.postValue(false);
                errorToast.postValue(errorMessage);
                try {
                    ErrorResult result2 = JSONParserUtil.fromJson(errorMessage , ErrorResult.class);
                    errorCode.postValue(result2.errorCode);
                }catch (Exception e){
                    if(errorType==4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType==6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else{
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorMessage));
                    }
                }
            }

        });
    }
    /**
     * On success the chain continues to unbind, and the progress bar stays on, since only a
     * failure here hides it.
     */
    private void detachDevice(List<String> data){

        remoteapi.detach(data,new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                unbind();

            }

            @Override
            public void onFail(String api, Response response, int errorType, String errorMessage) {
                // Remote errors are parsed as RemoteErrorResult rather than ErrorResult, and they
                // surface as a dialog rather than an errorCode unless parsing fails.
                errorToast.postValue(errorMessage);
                showProgressBar.postValue(false);
                try {
                    RemoteErrorResult result1 = JSONParserUtil.fromJson(errorMessage, RemoteErrorResult.class);

                    // Each branch, the final else included, posts the same dialog built from the
                    // server's title and message, so any status and code pair reaches the user the
                    // same way.
                    if (result1.error.status == 400 && result1.error.code == 101003) {
                        errorinfo.postValue(new ErrorDialoginfo(result1.error.title,result1.error.message));
                    } else if (result1.error.status == 400 && result1.error.code == 102003){
                        errorinfo.postValue(new ErrorDialoginfo(result1.error.title,result1.error.message));
                    }else if (result1.error.status == 400 && result1.error.code == 103003){
                        errorinfo.postValue(new ErrorDialoginfo(result1.error.title,result1.error.message));
                    }else if (result1.error.status == 401 && result1.error.code == 100004) {
                        errorinfo.postValue(new ErrorDialoginfo(result1.error.title,result1.error.message));
                    } else if (result1.error.status == 403 && result1.error.code == 101002) {
                        errorinfo.postValue(new ErrorDialoginfo(result1.error.title,result1.error.message));
                    } else if (result1.error.status == 500 && result1.error.code == 100000) {
                        errorinfo.postValue(new ErrorDialoginfo(result1.error.title,result1.error.message));
                    } else {
                        errorinfo.postValue(new ErrorDialoginfo(result1.error.title,result1.error.message));
                    }
                } catch (Exception e) {
                    // Reached when the message does not parse as a RemoteErrorResult or has no
                    // error object. Here errorType 6 maps to REMOTE_ACCESS_ERROR instead of the
                    // LOCAL_ACCESS_ERROR used by the local calls.
                    if(errorType==4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType==6){
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    } else{
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorMessage));
                    }
                }

            }

        });
    }
    /**
     * Runs only after the remote detach has succeeded. The bind status is cleared before the
     * onboard status.
     */
    private void unbind() {

        localapi.setDeviceBindStatus(false, new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                putOnboardingFalse();
            }

            @Override
            public void onFail(String api, Response response, int errorType, String errorMessage) {
                // By this point the remote detach has already succeeded and is not undone, and the
                // remove state stays unset.
                showProgressBar.postValue(false);
                errorToast.postValue(errorMessage);
                try {
                    ErrorResult result2 = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    errorCode.postValue(result2.errorCode);
                } catch (Exception e){
                    if(errorType==4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType==6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else{
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorMessage));
                    }
                }
            }
        });

    }
    /**
     * Last removal step. On the success path, only this step hides the progress bar and reports
     * the removal through removing_state.
     */
    private void putOnboardingFalse() {

        localapi.setOnboardStatus(false, new RequestCallback() {
            @Override
            public void onSuccess(String api, Response response, String result) {
                showProgressBar.postValue(false);
                removing_state.postValue(true);
            }

            @Override
            public void onFail(String api, Response response, int errorType, String errorMessage) {
                showProgressBar.postValue(false);
                errorToast.postValue(errorMessage);
                try {
                    ErrorResult result2 = JSONParserUtil.fromJson(errorMessage, ErrorResult.class);
                    errorCode.postValue(result2.errorCode);
                } catch (Exception e){
                    if(errorType==4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType==6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else{
                        errorinfo.postValue(new ErrorDialoginfo("Error",errorMessage));
                    }
                }
            }
        });
    }
    /**
     * These getters expose the mutable holders as read-only LiveData, so only this view model
     * posts values to them.
     */
    public LiveData<Boolean> getRemoveState(){
        return removing_state;
    }
    public LiveData<String> getHardwareVersion(){
        return hardware_version;
    }


    public LiveData<String> getModelName() {
        return model;
    }

    public LiveData<String> getRouterName() {
        return router_name;
    }

}

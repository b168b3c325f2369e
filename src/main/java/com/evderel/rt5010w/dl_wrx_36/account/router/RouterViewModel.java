/*
 * Talks to the router over the local API and to the cloud over the remote API for two flows.
 * Reading info chains getGlobalData, which posts model name and hardware version, into
 * getRouterInfo_name, which posts the router name; showProgressBar_get covers that chain. Removal
 * chains the attach-info lookup, a cloud detach, a local unbind and a factory reset, with
 * showProgressBar on throughout. Each step starts only from the previous step's onSuccess, so any
 * failure posts its error and stops the chain.
 */
package com.evderel.rt5010w.dl_wrx_36.account.router;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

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
     * Local router API, used by the info fetch and by every removal step except the cloud detach.
     */
    private RT5010wMobileAPIImp localapi;
    /**
     * Cloud API, used only for the detach step.
     */
    private RT5010wMobileAIOTRemoteAPIImp remoteapi;
    private final MutableLiveData<String> router_name = new MutableLiveData<>();
    private final MutableLiveData<String> model = new MutableLiveData<>();
    private final MutableLiveData<String> hardware_version = new MutableLiveData<>();
    /**
     * Only ever posted true, at the end of a successful removal chain.
     */
    private final MutableLiveData<Boolean> removing_state = new MutableLiveData<>();
    public RouterViewModel(@NonNull Application application) {
        super(application);
        remoteapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(application.getApplicationContext());
        localapi = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }
    public void getRouterInfo(){
        // Turned off when getRouterInfo_name succeeds and on every failure path.
        showProgressBar_get.postValue(true);
        localapi.getGlobalData(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String message) {
                try {
                    GetGlobalDataResult result = JSONParserUtil.fromJson(message, GetGlobalDataResult.class);
                    // A null parse result turns off the fetch spinner and returns without posting
                    // data.
                    if(result == null){
                        showProgressBar_get.postValue(false);
                        return;
                    }else{
                        model.postValue(result.model_name);
                        hardware_version.postValue(result.hardware_version);
                        // The name request starts only after a non-null parse, once the model and
                        // version values are posted.
                        getRouterInfo_name();
                    }
                }catch (Exception e) {
                    // Any parse or field-access exception is reported as no local network and
                    // clears both spinner flags.
                    errorCode.postValue("ERR_NO_LOCAL_NETWORK");
                    showProgressBar.postValue(false);
                    showProgressBar_get.postValue(false);
                }
            }
            @Override
            public void onFail(String url, Response response, int code, String message) {
                // The body is parsed as the router's ErrorResult and its errorCode posted as-is.
                // If parsing throws or yields null, the numeric code decides: 4 gives
                // "API_TIME_OUT", 6 gives "LOCAL_ACCESS_ERROR", and any other code gives
                // "ERR_NO_LOCAL_NETWORK".
                showProgressBar.postValue(false);
                showProgressBar_get.postValue(false);
                errorToast.postValue(message);
                try {
                    ErrorResult result = JSONParserUtil.fromJson(message, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                } catch (Exception e) {
                    switch (code) {
                        case 4:
                            errorCode.postValue("API_TIME_OUT");
                            break;
                        case 6:
                            errorCode.postValue("LOCAL_ACCESS_ERROR");
                            break;
                        default:
                            errorCode.postValue("ERR_NO_LOCAL_NETWORK");
                            break;
                    }
                }
            }
        });
    }
    /**
     * Second step of the info fetch; it clears the fetch spinner as soon as a response arrives,
     * and a null parse leaves the previously shown name in place.
     */
    public void getRouterInfo_name(){
        localapi.getRouterInfo(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String message) {
                showProgressBar_get.postValue(false);
                try {
                    GetRouterInfoResult result = JSONParserUtil.fromJson(message, GetRouterInfoResult.class);
                    if(result == null){
                        return;
                    }else{
                        router_name.postValue(result.name);
                    }
                }catch (Exception e) {
                    // Only the action spinner is cleared here because the fetch spinner was
                    // already cleared at the top.
                    errorCode.postValue("ERR_NO_LOCAL_NETWORK");
                    showProgressBar.postValue(false);
                }
            }
            @Override
            public void onFail(String url, Response response, int code, String message) {
                showProgressBar.postValue(false);
                showProgressBar_get.postValue(false);
                errorToast.postValue(message);
                try {
                    // Same mapping as the failure path of getRouterInfo.
                    ErrorResult result = JSONParserUtil.fromJson(message, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                } catch (Exception e) {
                    switch (code) {
                        case 4:
                            errorCode.postValue("API_TIME_OUT");
                            break;
                        case 6:
                            errorCode.postValue("LOCAL_ACCESS_ERROR");
                            break;
                        default:
                            errorCode.postValue("ERR_NO_LOCAL_NETWORK");
                            break;
                    }
                }
            }
        });
    }
    /**
     * Starts removal; the spinner stays on through detach and unbind and is cleared by whichever
     * step ends the chain.
     */
    public void removeFromAccount() {
        showProgressBar.postValue(true);
        localapi.getDeviceAttachInfo(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String message) {
                try {
                    // A null result makes result.certificateId throw, which lands in the catch as
                    // "ERR_NO_LOCAL_NETWORK" and stops the chain before any cloud call.
                    GetDeviceAttachInfoResult result = JSONParserUtil.fromJson(message, GetDeviceAttachInfoResult.class);
                    // The detach call takes a list; this flow always sends exactly one ID.
                    List<String> shadowIdList = new ArrayList<>();
                    shadowIdList.add(result.certificateId);
                    detachDevice(shadowIdList);
                }catch (Exception e) {
                    errorCode.postValue("ERR_NO_LOCAL_NETWORK");
                    showProgressBar.postValue(false);
                }
            }

            @Override
            public void onFail(String url, Response response, int code, String message) {
                showProgressBar.postValue(false);
                errorToast.postValue(message);
                try {
                    ErrorResult result = JSONParserUtil.fromJson(message, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                } catch (Exception e) {
                    switch (code) {
                        case 4:
                            errorCode.postValue("API_TIME_OUT");
                            break;
                        case 6:
                            errorCode.postValue("LOCAL_ACCESS_ERROR");
                            break;
                        default:
                            errorCode.postValue("ERR_NO_LOCAL_NETWORK");
                            break;
                    }
                }
            }
        });
    }
    /**
     * Asks the cloud to detach the given IDs; only success moves on to the local unbind, so the
     * router stays bound if the cloud refuses.
     */
    private void detachDevice(List<String> shadowIdList){
        remoteapi.detach(shadowIdList, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String message) {
                unbind();
            }
            @Override
            public void onFail(String url, Response response, int code, String message) {
                errorToast.postValue(message);
                showProgressBar.postValue(false);
                try {
                    // Every status and code pair except 500 with 100000 shows the server's own
                    // title and message in a dialog; 500 with 100000 posts
                    // "ERR_REMOTE_UNKNOWN_ERROR" instead. For example, status 401 with code 100004
                    // only shows a dialog here and, unlike AccountViewModel, does not clear the
                    // stored token.
                    RemoteErrorResult result = JSONParserUtil.fromJson(message, RemoteErrorResult.class);
                    if (result.error.status == 400 && result.error.code == 101003) {
                        errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                    }else if (result.error.status == 400 && result.error.code == 102003) {
                        errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                    }else if (result.error.status == 400 && result.error.code == 103003) {
                        errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                    }else if (result.error.status == 401 && result.error.code == 100004) {
                        errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                    }else if (result.error.status == 403 && result.error.code == 101002) {
                        errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                    }else if (result.error.status == 500 && result.error.code == 100000) {
                        errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                    }else {
                        errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                    }
                }catch (Exception e) {
                    // When the body can't be read as RemoteErrorResult, code 4 gives
                    // "API_TIME_OUT" and any other code gives "ERR_NO_REMOTE_NETWORK_DIALOG".
                    switch (code) {
                        case 4:
                            errorCode.postValue("API_TIME_OUT");
                            break;
                        case 6:
                            errorCode.postValue("ERR_NO_REMOTE_NETWORK_DIALOG");
                            break;
                        default:
                            errorCode.postValue("ERR_NO_REMOTE_NETWORK_DIALOG");
                            break;
                    }
                }
            }
        });
    }
    /**
     * Tells the router it is no longer bound. On success it sends the reset request and, after a
     * three-second pause, reports completion.
     */
    private void unbind(){
        localapi.setDeviceBindStatus(false, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String message) {
                // The reset's outcome is never checked, since its callbacks are empty; completion
                // is posted after the fixed pause whatever the reset returns.
                factoryReset();
                try {
                    // Holds whichever thread runs this callback for 3000 ms before the spinner is
                    // cleared and removing_state turns true.
                    Thread.sleep(3000L);
                }catch (InterruptedException e) {
                }
                showProgressBar.postValue(false);
                removing_state.postValue(true);
            }

            @Override
            public void onFail(String url, Response response, int code, String message) {
                showProgressBar.postValue(false);
                errorToast.postValue(message);
                try {
                    ErrorResult result = JSONParserUtil.fromJson(message, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                } catch (Exception e) {
                    switch (code) {
                        case 4:
                            errorCode.postValue("API_TIME_OUT");
                            break;
                        case 6:
                            errorCode.postValue("LOCAL_ACCESS_ERROR");
                            break;
                        default:
                            errorCode.postValue("ERR_NO_LOCAL_NETWORK");
                            break;
                    }
                }
            }
        });
    }
    /**
     * Sends a factory-reset request and ignores both its success and failure.
     */
    private void factoryReset(){
        localapi.factoryReset(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String message) {

            }

            @Override
            public void onFail(String url, Response response, int code, String message) {

            }
        });
    }
    /**
     * Observed by RouterActivity, which leaves for the get-started screen on true.
     */
    public LiveData<Boolean> getRemoveState() {
        return removing_state;
    }
    public LiveData<String> getHardwareVersion() {
        return hardware_version;
    }
    public LiveData<String> getModelName() {
        return model;
    }
    public LiveData<String> getRouterName() {
        return router_name;
    }
}

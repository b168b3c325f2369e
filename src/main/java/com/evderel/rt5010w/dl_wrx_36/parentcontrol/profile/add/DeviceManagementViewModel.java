/*
 * Talks to the router API for the device screen: it fetches one profile, uploads its client list
 * and deletes it. Results go out through info (the fetched ProfileInfo) and state (outcome
 * strings), plus the inherited progress-bar and error-toast LiveData. postValue is used
 * throughout, so callbacks may run off the main thread. A successful delete chains into a fresh
 * profile fetch, and that fetch decides which after-delete state to post.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.add;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.ProfileInfo;
import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileClientListRequest;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

/*
* getProfileInfo(int index)
* - loads the profile at index and posts its name and devices
*
* save(int index , List<DeviceInfo> extra)
* - called by DeviceManagementActivity(save btn)
* - upload to remote device
*
* save_without_progress(int index , List<DeviceInfo> extra)
* - same upload as save, without progress bar or state updates
*
* deleteProfile(int Index)
* - delete profile, then reload the profile list
*
* getProfileInfo_after_delete()
* - called by self
* - reports whether any profile remains after deletion
*
* */
public class DeviceManagementViewModel extends BaseViewModel {
    private static final String TAG = "DeviceManagementViewMod";
    /**
     * Shared API instance, taken from the application context in the constructor.
     */
    private RT5010wMobileAPIImp api;
    /**
     * Carries "save success", "fail", "after_delete_profile_has_profile" or
     * "after_delete_profile_no_profile".
     */
    private final MutableLiveData<String> state = new MutableLiveData<>();
    private final MutableLiveData<ProfileInfo> info = new MutableLiveData<>();

    public DeviceManagementViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    /**
     * Fetches all profiles and posts only the one at index. If that entry is null nothing is
     * posted. An index past the end throws inside the try and becomes "fail".
     */
    public void getProfileInfo(int index){
        showProgressBar.postValue(true);
        api.getParentalCtrlProfile(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response res, String result) {
                Log.i(TAG, "onSuccess: " + result);
                try {
                    showProgressBar.postValue(false);
                    GetProfileInfoResult res2 = JSONParserUtil.fromJson(result,GetProfileInfoResult.class);
                    // Any other status posts "fail"; a missing status throws and lands in the
                    // catch, which also posts "fail".
                    if(res2.status.equals("success")) {
                        res2.profile.size();
                        if(res2.profile.get(index) != null) {
                            String name  = res2.profile.get(index).name;
                            List<GetProfileInfoResult.Device> list =  res2.profile.get(index).device;
                            info.postValue(new ProfileInfo(name,list,false));
                        }
                    }else{
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String url, Response res, int code, String message) {
                Log.i(TAG, "onFail: " + message);
                // The failure path also runs the base class's local error handling before the
                // toast.
                BasicLocalErrorHandling(url,res,code,message);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+url);
                state.postValue("fail");
            }
        });
    }

    /**
     * Uploads extra as the profile's full client list, keeping its order; an empty list sends no
     * devices. The reply drives state to "save success" or "fail", and the activity acts on those
     * values.
     */
    public void save(int index , ArrayList<DeviceInfo> extra) {
        showProgressBar.postValue(true);
        ArrayList<PutProfileClientListRequest.Device> list = new ArrayList<>();
        for(DeviceInfo device : extra) {
            Log.i(TAG, "save: device.name"+ device.name +" device.mac "+device.mac);
            list.add(new PutProfileClientListRequest.Device(device.name, device.mac));
        }
        PutProfileClientListRequest request = new PutProfileClientListRequest(list,index);
        api.setParentalCtrlClientList(request, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response res, String result) {
                Log.i(TAG, "onSuccess: " +result);
                try {
                    showProgressBar.postValue(false);
                    BasicResult res2 = JSONParserUtil.fromJson(result,BasicResult.class);
                    if(res2.status.equals("success")) {
                        state.postValue("save success");
                    }else{
                        state.postValue("fail");
                    }
                    }catch (Exception e){
                        state.postValue("fail");
                    }
            }
            @Override
            public void onFail(String url, Response res, int code, String message) {
                Log.i(TAG, "onSuccess: " + message);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+url);
                state.postValue("fail");

            }
        });

    }
    /**
     * Sends the same request as save but only logs the reply. It shows no progress bar and posts
     * no state, so observers never learn the outcome.
     */
    public void save_without_progress(int index , ArrayList<DeviceInfo>  extra) {
        ArrayList<PutProfileClientListRequest.Device> list = new ArrayList<>();
        for(DeviceInfo device : extra) {
            Log.i(TAG, "save: device.name"+ device.name +" device.mac "+device.mac);
            list.add(new PutProfileClientListRequest.Device(device.name, device.mac));
        }
        PutProfileClientListRequest request = new PutProfileClientListRequest(list,index);
        api.setParentalCtrlClientList(request, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response res, String result) {
                Log.i(TAG, "onSuccess: " +result);

            }
            @Override
            public void onFail(String url, Response res, int code, String message) {
                Log.i(TAG, "onSuccess: " + message);
            }
        });

    }

    /**
     * On success the progress bar stays on, and getProfileInfo_after_delete turns it off when its
     * own reply arrives.
     */
    public void deleteProfile(int index) {
        showProgressBar.postValue(true);
        api.putDeleteProfile(index, new RequestCallback() {
            @Override
            public void onSuccess(String url, Response res, String result) {
                Log.i(TAG, "onSuccess: " +result);
                try {
                    BasicResult res2 = JSONParserUtil.fromJson(result,BasicResult.class);
                    if(res2.status.equals("success")) {
                        getProfileInfo_after_delete();
                    }else{
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    showProgressBar.postValue(false);
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String url, Response res, int code, String message) {
                Log.i(TAG, "onFail: " + message);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+url);
                state.postValue("fail");
            }
        });
    }
    /**
     * Refetches the profile list after a delete and posts whether any profile remains; the
     * activity opens the profile list in either case.
     */
    public void getProfileInfo_after_delete(){
        api.getParentalCtrlProfile(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response res, String result) {
                Log.i(TAG, "onSuccess: " + result);
                try {
                    showProgressBar.postValue(false);
                    GetProfileInfoResult res2 = JSONParserUtil.fromJson(result,GetProfileInfoResult.class);

                    if(res2.status.equals("success")) {
                        if(res2.profile.size()>0) {
                            state.postValue("after_delete_profile_has_profile");
                        }else{
                            state.postValue("after_delete_profile_no_profile");
                        }
                    }else{
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String url, Response res, int code, String message) {
                Log.i(TAG, "onFail: " + message);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+url);
                state.postValue("fail");
            }
        });
    }



    /**
     * Accessor overload: it returns the LiveData without fetching, while the int overload starts
     * the fetch.
     */
    public LiveData<ProfileInfo> getProfileInfo(){
        return info;
    }

    public LiveData<String> getState(){
        return state;
    }



}

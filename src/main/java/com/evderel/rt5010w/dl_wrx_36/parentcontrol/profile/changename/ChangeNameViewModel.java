/*
 * Wraps the device's parental-control profile API for the rename screen. getProfileInfo and
 * changeProfileName raise the inherited showProgressBar flag before calling RT5010wMobileAPIImp,
 * and every callback path lowers it again. Each callback parses the JSON reply and reports the
 * outcome as a string through state, or as profile data through info. A non-"success" status, a
 * parse exception or onFail posts "fail"; onFail also posts "API Fail:" plus the URL to
 * errorToast. postValue lets the callbacks publish from whichever thread the library calls them
 * on.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.changename;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.ProfileInfo;
import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileInfoResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ChangeNameViewModel extends BaseViewModel {

    /**
     * Shared instance obtained with the application context, so it does not hold on to an
     * activity.
     */
    private RT5010wMobileAPIImp api;
    private static final String TAG = "ProfileMemberViewModel";
    /**
     * Carries outcome strings such as "save success" and "fail"; the rename screen acts only on
     * "save success".
     */
    private final MutableLiveData<String> state = new MutableLiveData<>();
    private final MutableLiveData<ProfileInfo> info = new MutableLiveData<>();
    public ChangeNameViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    /**
     * On a "success" reply, posts the name and device list of the profile at index as a
     * ProfileInfo. Nothing is posted when that entry is null. Any exception thrown while parsing
     * or reading the reply becomes "fail".
     */
    public void getProfileInfo(int index,String name) {
        showProgressBar.postValue(true);
        api.getParentalCtrlProfile(new RequestCallback(){

            @Override
            public void onSuccess(String url, Response response, String json) {
                Log.i(TAG, "onSuccess: "+json);
                try {
                    // The progress flag is cleared before parsing, so it is also off when parsing
                    // throws.
                    showProgressBar.postValue(false);
                    GetProfileInfoResult getProfileInfoResult = JSONParserUtil.fromJson(json, GetProfileInfoResult.class);
                    if(getProfileInfoResult.status.equals("success")){
                        getProfileInfoResult.profile.size();
                        if(getProfileInfoResult.profile.get(index) != null) {
                            String profile_name = getProfileInfoResult.profile.get(index).name;
                            List<GetProfileInfoResult.Device> profile_member_list = getProfileInfoResult.profile.get(index).device;
                            info.postValue(new ProfileInfo(profile_name, profile_member_list, false));
                        }
                    }
                    else{
                        state.postValue("fail");
                    }
                } catch (Exception e) {
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String url, Response response, int errNum, String errMsg) {
                Log.i(TAG, "onFail: "+errMsg);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+url);
                state.postValue("fail");
            }
        });

    }

    /**
     * Asks the device to store name for the profile at index, then reports "save success" or
     * "fail" through state.
     */
    public void changeProfileName(int index,String name) {
        showProgressBar.postValue(true);
        api.setProfileName(index,name,new RequestCallback(){

            @Override
            public void onSuccess(String url, Response response, String json) {
                Log.i(TAG, "onSuccess: "+json);
                try {
                    // Sleeping on the callback thread keeps the progress dialog up for about one
                    // more second after the reply. An interrupt only hides it sooner, and parsing
                    // still follows.
                    Thread.sleep(1000);
                    showProgressBar.postValue(false);
                } catch (InterruptedException e) {
                    showProgressBar.postValue(false);
                }
                try {
                    BasicResult result = JSONParserUtil.fromJson(json, BasicResult.class);
                    if (result.status.equals("success")) {
                        state.postValue("save success");
                    } else {
                        state.postValue("fail");
                    }
                } catch (Exception e) {
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String url, Response response, int errNum, String errMsg) {
                Log.i(TAG, "onFail: "+errMsg);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+url);
                state.postValue("fail");
            }
        });

    }



    /**
     * Unlike the other requests it never raises the progress flag, but it still clears it. On a
     * "success" reply it reports whether any profile remains, using two distinct state strings.
     */
    public void getProfileInfo_after_delete() {
        api.getParentalCtrlProfile(new RequestCallback(){

            @Override
            public void onSuccess(String url, Response response, String json) {
                Log.i(TAG, "onSuccess: "+json);
                try {
                    showProgressBar.postValue(false);
                    GetProfileInfoResult getProfileInfoResult = JSONParserUtil.fromJson(json, GetProfileInfoResult.class);
                    if(getProfileInfoResult.status.equals("success")){
                        // A non-empty profile list posts the "has_profile" string exactly as
                        // spelled here; listeners must match that spelling.
                        if(getProfileInfoResult.profile.size() > 0){
                            state.postValue("after_edelete_profile_has_profile");
                        }
                        else{
                            state.postValue("after_delete_profile_no_profile");
                        }
                    }
                    else{
                        state.postValue("fail");
                    }
                } catch (Exception e) {
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String url, Response response, int errNum, String errMsg) {
                Log.i(TAG, "onFail: "+errMsg);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+url);
                state.postValue("fail");
            }
        });
    }


    /**
     * Exposed as read-only LiveData so only this view model can post values.
     */
    public LiveData<ProfileInfo> getProfileInfo() {
        return info;
    }

    public LiveData<String> getState() {
        return state;
    }

}

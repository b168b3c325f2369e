/*
 * Loads one parental-control profile from the router, deletes profiles and changes a profile's QoS
 * priority, all through callbacks on the shared local API instance. Results leave only through
 * three LiveData, all written with postValue: info for the profile, qosState for the switch state,
 * and state for delete and failure outcomes. A delete chains a second fetch to learn whether any
 * profiles remain. A QoS change first checks that QoS is enabled router-wide before it sets the
 * profile's priority.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetQosResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ProfileMemberViewModel extends BaseViewModel {
    private static final String TAG = "ProfileMemberViewModel";
    /**
     * Carries "fail" and the two post-delete outcomes, whose names the activity matches exactly.
     */
    private final MutableLiveData<String> state = new MutableLiveData<>();
    /**
     * One of "qos_not_support", "qos_high", "qos_low", "qos_set_fail" or "qos_is_not_enabled".
     */
    private final MutableLiveData<String> qosState = new MutableLiveData<>();
    private final MutableLiveData<ProfileInfo> info = new MutableLiveData<>();
    private RT5010wMobileAPIImp api;
    /**
     * Both flags are reread from shared preferences on each profile fetch, so values written
     * elsewhere take effect on the next fetch.
     */
    private boolean qos_support = false;
    private Context context;
    private boolean qos_final_enabled;

    public ProfileMemberViewModel(Application application) {
        super(application);
        context = application.getApplicationContext();
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());

    }

    /**
     * Fetches all profiles and picks the one at index; the QoS state is posted before the profile
     * itself.
     */
    public void getProfileInfo(int index) {
        showProgressBar.postValue(true);
        api.getParentalCtrlProfile(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String message) {
                Log.i(TAG, "onSuccess: " + message);
                try {
                    // Hiding the progress bar before parsing means it is hidden even when parsing
                    // or the lookup throws.
                    showProgressBar.postValue(false);
                    GetProfileInfoResult result = JSONParserUtil.fromJson(message, GetProfileInfoResult.class);
                    if(result.status.equals("success")){
                        result.profile.size();
                        // An index past the end throws, and the catch below turns that into
                        // "fail".
                        if(result.profile.get(index) != null){
                            String name = result.profile.get(index).name;
                            List<GetProfileInfoResult.Device> device = result.profile.get(index).device;
                            SharedPreferences sp = context.getSharedPreferences("qos_support", Context.MODE_PRIVATE);
                            qos_support = sp.getBoolean("QOS_SUPPORT", false);
                            SharedPreferences sp2 = context.getSharedPreferences("qos_enabled", Context.MODE_PRIVATE);
                            qos_final_enabled = sp2.getBoolean("QOS_ENABLED", false);
                            // Decides the switch state: without a priority or without stored QoS
                            // support the row is hidden; with QoS disabled in preferences it shows
                            // off; otherwise "high" is on, "low" or an empty string is off, and
                            // any other value posts nothing.
                            if(result.profile.get(index).priority != null&& qos_support) {
                                if(!qos_final_enabled){
                                    Log.i(TAG, "onSuccess: "+qos_final_enabled);
                                    qosState.postValue("qos_low");
                                }else {
                                    if (result.profile.get(index).priority.equals("")) {
                                        qosState.postValue("qos_low");
                                    } else {
                                        if (result.profile.get(index).priority.equals(("high"))) {
                                            qosState.postValue("qos_high");
                                        } else if (result.profile.get(index).priority.equals(("low"))) {
                                            qosState.postValue("qos_low");
                                        }
                                    }
                                }
                            }else{
                                qosState.postValue("qos_not_support");
                            }
                            // The QoS flag passed here is false; the switch position travels
                            // separately through qosState, posted above.
                            ProfileInfo pi = new ProfileInfo(name, device,false);
                            info.postValue(pi);
                        }
                    }else {
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    state.postValue("fail");
                }
            }
            @Override
            public void onFail(String tag, Response response, int status, String errorMessage) {
                BasicLocalErrorHandling(tag,response,status,errorMessage);
            }
        });

    }
    /**
     * Keeps the progress bar showing on success, because the follow-up fetch hides it; each
     * failure path hides it and posts "fail".
     */
    public void deleteProfile(int index){
        showProgressBar.postValue(true);
        api.putDeleteProfile(index, new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String message) {
                Log.i(TAG, "onSuccess: "+message);
                try {
                    BasicResult result = JSONParserUtil.fromJson(message, BasicResult.class);
                    if(result.status.equals("success")){
                        getProfileInfo_after_delete();
                    }else {
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    showProgressBar.postValue(false);
                    state.postValue("fail");
                }
            }
            @Override
            public void onFail(String tag, Response response, int status, String errorMessage) {
                BasicLocalErrorHandling(tag,response,status,errorMessage);
            }
        });
    }
    /**
     * Refetches the profile list after a delete only to count it: any remaining profile gives the
     * has-profile state and an empty list the no-profile state, e.g. deleting the only profile
     * leaves size 0.
     */
    public  void getProfileInfo_after_delete(){
        api.getParentalCtrlProfile(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String message) {
                Log.i(TAG, "onSuccess: " + message);
                try {
                    showProgressBar.postValue(false);
                    GetProfileInfoResult result = JSONParserUtil.fromJson(message, GetProfileInfoResult.class);
                    if(result.status.equals("success")){
                        if(result.profile.size()>0){
                            state.postValue("after_edelete_profile_has_profile");
                        }else {
                            state.postValue("after_delete_profile_no_profile");
                        }
                    }else {
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    state.postValue("fail");
                }
            }
            @Override
            public void onFail(String tag, Response response, int status, String errorMessage) {
                BasicLocalErrorHandling(tag,response,status,errorMessage);
            }
        });
    }
    /**
     * First step of a QoS change: reads the router-wide QoS settings and sets the profile priority
     * only when QoS is enabled. A null result or a transport failure posts "qos_set_fail" and
     * disabled QoS posts "qos_is_not_enabled", and both make the activity flip its switch back.
     */
    public void setQosPrioirty(int index, String qos) {
        api.getQosInfo(new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String message) {
                try {
                    GetQosResult result = JSONParserUtil.fromJson(message,GetQosResult.class);
                    if(result == null){
                        qosState.postValue("qos_set_fail");
                        showProgressBar.postValue(false);
                        return;
                    }else if(result.enabled == false){
                        qosState.postValue("qos_is_not_enabled");
                        showProgressBar.postValue(false);
                    }else{
                        // The progress bar stays on here; the second request hides it.
                        after_check_qos_setQosPrioirty(index,qos);
                    }
                }catch (Exception e){
                    state.postValue("fail");
                    showProgressBar.postValue(false);
                    qosState.postValue("qos_set_fail");
                }
            }
            @Override
            public void onFail(String tag, Response response, int status, String errorMessage) {
                BasicLocalErrorHandling(tag,response,status,errorMessage);
                // The failure string is posted in addition to the shared error handling, so the
                // switch is reverted on transport errors too.
                qosState.postValue("qos_set_fail");
            }
        });
    }
    /**
     * Sends the priority, "high" or "low", for the profile at index; success posts nothing, so the
     * switch stays where the user left it.
     */
    private void after_check_qos_setQosPrioirty(int index, String qos){
        api.setParentalCtrlQos(index,qos, new RequestCallback() {
            @Override
            public void onSuccess(String tag, Response response, String message) {
                Log.i(TAG, "onSuccess: "+message);
                try {
                    showProgressBar.postValue(false);
                    BasicResult result = JSONParserUtil.fromJson(message, BasicResult.class);
                    if(result.status.equals("success")){
                        showProgressBar.postValue(false);
                    }else {
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                        qosState.postValue("qos_set_fail");
                    }
                }catch (Exception e){
                    state.postValue("fail");
                    qosState.postValue("qos_set_fail");
                }
            }
            @Override
            public void onFail(String tag, Response response, int status, String errorMessage) {
                BasicLocalErrorHandling(tag,response,status,errorMessage);
                qosState.postValue("qos_set_fail");
            }
        });
    }
    /**
     * The getters hand out the mutable holders typed as LiveData, so callers see only read-only
     * types.
     */
    public LiveData<ProfileInfo> getProfileInfo() {
        return info;
    }

    public LiveData<String> getState() {
        return state;
    }

    public LiveData<String> getQos() {
        return qosState;
    }
}

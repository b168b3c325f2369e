/*
 * Fetches, edits and deletes router parental-control profiles, and reports results through two
 * LiveData streams: info carries one selected profile and state carries string result codes. Each
 * public request first turns on the inherited showProgressBar flag. It then calls the shared
 * RT5010wMobileAPIImp client with a callback that parses the JSON body and posts the outcome;
 * postValue lets these callbacks run on any thread. Deleting is a two-step chain: after a
 * successful delete, getProfileInfo_after_delete re-reads the profile list. Only that second
 * response clears the progress flag and reports whether any profiles remain.
 */
package com.evderel.rt5010w.dl_wrx_36.parentcontrol.profile.content;

import android.app.Application;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.util.ArrayList;
import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetProfileInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.PutProfileKeyWordRequest;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;

public class ContentManagementViewModel extends BaseViewModel {
    private static final String TAG ="DeviceManagementViewMod";

    /**
     * Latest profile chosen by getProfileInfo(int); observers read it through getProfileInfo().
     */
    private final MutableLiveData<ProfileInfo> info = new MutableLiveData<>();
    /**
     * Result codes for every request: "fail", "save success", or the two after-delete codes.
     * Observers must match these exact literals.
     */
    private final MutableLiveData<String> state = new MutableLiveData<>();
    /**
     * Singleton client obtained with the application context in the constructor and shared by all
     * requests here.
     */
    private RT5010wMobileAPIImp api;

    public ContentManagementViewModel(Application application) {
        super(application);
        api = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
    }

    /**
     * Fetches the whole profile list and keeps only the entry at index pos. With three profiles,
     * pos 3 makes get throw, and the catch turns that into "fail". A null entry at pos posts
     * nothing at all.
     */
    public void getProfileInfo(int pos) {
        showProgressBar.postValue(true);
        api.getParentalCtrlProfile(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String json) {
                Log.i(TAG, "onSuccess: "+ json);
                try {
                    // Cleared before parsing, so the progress indicator goes away even when the
                    // parse or the lookup below throws.
                    showProgressBar.postValue(false);
                GetProfileInfoResult data = JSONParserUtil.fromJson(json,GetProfileInfoResult.class);
                // Any status other than "success" posts "fail". A missing status throws here and
                // also ends as "fail".
                if (data.status.equals("success")) {
                    int size = data.profile.size();
                    if (data.profile.get(pos) != null) {
                        String name = data.profile.get(pos).name;
                        List<GetProfileInfoResult.Device> deviceList = data.profile.get(pos).device;
                        List<String> keywordList = data.profile.get(pos).keyword;
                        // The QoS flag is not taken from the response; every ProfileInfo built
                        // here carries false.
                        boolean qos = false;
                        // The profile's keyword list becomes the urlList field of ProfileInfo.
                        info.postValue(new ProfileInfo(name, deviceList, keywordList, qos));
                    }
                } else {
                    state.postValue("fail");
                }
                } catch (Exception e) {
                    state.postValue("fail");
                }
            }
            @Override
            public void onFail(String s, Response response, int i, String json) {
                Log.i(TAG, "onFail: "+ json);
                showProgressBar.postValue(false);
                // Runs the base class's shared error handling before the toast and the "fail"
                // code.
                BasicLocalErrorHandling(s, response, i, json);
                errorToast.postValue("API Fail:" + s);
                state.postValue("fail");
            }
        });
    }

    /**
     * Sends the keyword list l as the content restrictions for the profile at index pos, wrapped
     * in PutProfileKeyWordRequest; a success status posts "save success".
     */
    public void save(int pos, ArrayList<String> l) {
        showProgressBar.postValue(true);
        PutProfileKeyWordRequest putProfileKeyWordRequest = new PutProfileKeyWordRequest(l, pos);
        api.setParentalCtrlContentRestrictions(putProfileKeyWordRequest, new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String json) {
                Log.i(TAG, "onSuccess: "+ json);
                try {
                    showProgressBar.postValue(false);
                BasicResult basicResult = JSONParserUtil.fromJson(json, BasicResult.class);
                if (basicResult.status.equals("success")) {
                    state.postValue("save success");
                } else {
                    state.postValue("fail");
                }
                }catch (Exception e){
                    state.postValue("fail");
                }
            }
            @Override
            public void onFail(String s, Response response, int i, String json) {
                Log.i(TAG, "onSuccess: "+ json);
                showProgressBar.postValue(false);
                BasicLocalErrorHandling(s, response, i, json);
                errorToast.postValue("API Fail:" + s);
                state.postValue("fail");
            }
        });
    }
    /**
     * Deletes the profile at index pos. On a success status the progress flag is left on and
     * getProfileInfo_after_delete is called, so the indicator stays visible across both requests.
     */
    public void deleteProfile(int pos) {
        showProgressBar.postValue(true);
        api.putDeleteProfile(pos, new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String json) {
                Log.i(TAG, "onSuccess: "+ json);
                try {
                    BasicResult basicResult = JSONParserUtil.fromJson(json, BasicResult.class);
                    if (basicResult.status.equals("success")) {
                        // 成功
                        getProfileInfo_after_delete();
                    } else {
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    showProgressBar.postValue(false);
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String json) {
                Log.i(TAG, "onFail: "+ json);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+ s);
                state.postValue("fail");
            }
        });
    }
    /**
     * Re-reads the profile list after a delete and reports by count: one or more remaining
     * profiles posts the has-profile code, and zero posts the no-profile code.
     */
    public void getProfileInfo_after_delete() {
        api.getParentalCtrlProfile(new RequestCallback() {
            @Override
            public void onSuccess(String s, Response response, String json) {
                Log.i(TAG, "onSuccess: "+ json);
                try {
                    showProgressBar.postValue(false);
                    GetProfileInfoResult data = JSONParserUtil.fromJson(json,GetProfileInfoResult.class);
                    if (data.status.equals("success")) {
                        int profileListNum = data.profile.size();
                        // 依是否還有剩下的profile回報不同狀態
                        if (profileListNum > 0) {
                            state.postValue("after_edelete_profile_has_profile");
                        } else {
                            state.postValue("after_delete_profile_no_profile");
                        }
                    } else {
                        state.postValue("fail");
                    }
                } catch (Exception e) {
                    state.postValue("fail");
                }
            }

            @Override
            public void onFail(String s, Response response, int i, String json) {
                Log.i(TAG, "onFail: "+ json);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:" + s);
                state.postValue("fail");
            }
        });
    }

    /**
     * Read-only view of info for observers. Without arguments this only returns the stream, while
     * getProfileInfo(int) starts a request.
     */
    public LiveData<ProfileInfo> getProfileInfo() {
        return info;
    }

    public LiveData<String> getState() { return state; }

}

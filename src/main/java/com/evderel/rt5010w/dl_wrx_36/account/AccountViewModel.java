/*
 * Logs the user out through the remote API and reports the outcome as LiveData: progress state, a
 * true/false logout state that AccountActivity observes, and error codes, toasts or dialog info
 * from BaseViewModel. On success, or on a 401 with error code 100004, it clears the stored remote
 * token and email. Failure bodies are parsed as RemoteErrorResult; when that fails, the callback's
 * numeric code picks a fixed error string.
 */
package com.evderel.rt5010w.dl_wrx_36.account;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.evderel.rt5010w.helper.BaseViewModel;
import com.evderel.rt5010w.helper.ErrorDialoginfo;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class AccountViewModel extends BaseViewModel {

    private RT5010wMobileAPIImp localapi;
    private RT5010wMobileRemoteAPIImp remoteapi;
    private Context context;
    /**
     * Posted true once the session is ended locally, false after a failed request.
     */
    private final MutableLiveData<Boolean> logout_state = new MutableLiveData<>();

    public AccountViewModel(@NonNull Application application) {
        super(application);
        remoteapi = RT5010wMobileRemoteAPIImp.getInstance(application.getApplicationContext());
        this.context = application.getApplicationContext();
    }
    public void logout(){
        showProgressBar.postValue(true);
        remoteapi.logout(new RequestCallback() {
            @Override
            public void onSuccess(String url, Response response, String message) {
                showProgressBar.postValue(false);
                logout_state.postValue(true);
                removeToken();

            }

            @Override
            public void onFail(String url, Response response, int code, String message) {
                showProgressBar.postValue(false);
                errorToast.postValue(message);
                // Posted false first; a 401 with code 100004 later posts true in
                // handle_401_status, and since postValue delivers the latest value the session
                // still ends.
                logout_state.postValue(false);
                try {
                    showProgressBar.postValue(false);
                    // If the message is not JSON or lacks an error object, parsing or the field
                    // access throws and the catch maps the code: 4 gives "API_TIME_OUT", and 6 or
                    // any other code gives "REMOTE_ACCESS_ERROR".
                    RemoteErrorResult result = JSONParserUtil.fromJson(message, RemoteErrorResult.class);
                    switch (result.error.status) {
                        case 401:
                            handle_401_status(result);
                            break;
                        case 500:
                            errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                            break;
                        default:
                            errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                            break;

                    }
                } catch (Exception e) {
                    switch (code) {
                        case 4:
                            errorCode.postValue("API_TIME_OUT");
                            break;
                        case 6:
                            errorCode.postValue("REMOTE_ACCESS_ERROR");
                            break;
                        default:
                            errorCode.postValue("REMOTE_ACCESS_ERROR");
                            break;
                    }
                }
            }
            // Status 401 with code 100004 is treated as an ended session: the token and email are
            // cleared and the state flips to true. Any other 401 shows the server's title and
            // message in a dialog.
            private void handle_401_status(RemoteErrorResult result){
                if (result.error.code != 100004) {
                    errorinfo.postValue(new ErrorDialoginfo(result.error.title,result.error.message));
                }else{
                    removeToken();
                    logout_state.postValue(true);
                }
            }
        });
    }
    public LiveData<Boolean> getLoginState() {
        return logout_state;
    }
    private void removeToken(){
        SharedPreferences shared = context.getSharedPreferences("remotetoken", Context.MODE_PRIVATE);
        // Passing null to putString removes the key, so later getString calls return their
        // default.
        shared.edit().putString("REMOTETOKEN", null).apply();
        SharedPreferences email = context.getSharedPreferences("email", Context.MODE_PRIVATE);
        email.edit().putString("EMAIL", null).apply();
    }
}

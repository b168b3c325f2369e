/*
 * Runs the device-attach flow as a chain of asynchronous callbacks. It reads the device's attach
 * info from the local API, sends it to the remote attach endpoint, and may write a returned
 * passcode back to the device and poll until the device reports it verified. It then sets the
 * local bind and onboard flags. binding runs every step, including setDeviceBindStatus before the
 * onboard status; binding_later skips the bind-status step. Each step either calls the next one
 * from its success callback or ends the chain by posting to the inherited LiveData fields
 * (showProgressBar, errorCode, errorinfo, errorToast) or to state.
 */
package com.evderel.rt5010w.dl_wrx_36.attach;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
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

import tw.com.evderel.rt5010wmobileapi.bean.BasicResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.ErrorResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetDeviceAttachInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetDeviceAttachPasscodeVerifiedResult;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.AttachDeviceRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.AttachDeviceResponse;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class AttachDeviceViewModel extends BaseViewModel {

    /**
     * Remote client for the attach request and the source of the cached session token; like the
     * other two clients it is a shared instance obtained through getInstance.
     */
    private final RT5010wMobileAIOTRemoteAPIImp remoteAPIImpapi;

    /**
     * Local client behind every on-device step: reading attach info, writing the passcode, polling
     * verification, and setting the bind and onboard flags.
     */
    private final RT5010wMobileAPIImp localAPIImp;

    /**
     * Remote client used only by logout.
     */
    private final RT5010wMobileRemoteAPIImp remoteapi;

    /**
     * Application context rather than an Activity, so holding it in the ViewModel keeps no screen
     * alive; removeToken uses it to reach SharedPreferences.
     */
    private final Context context;

    private static final String TAG = "AttachDeviceViewModel";

    /**
     * Holds true after a successful logout, or after a 401 failure with code 100004. Holds false
     * on any other logout failure. Read through getLoginState.
     */
    private final MutableLiveData<Boolean> logout_state = new MutableLiveData<>();

    /**
     * Outcome of the attach chain. It is set to "success" only by put_OnBoardStatus's success
     * callback, and to "fail" by any step that gives up. Read through getState.
     */
    private final MutableLiveData<String> state = new MutableLiveData<>();

    public AttachDeviceViewModel(@NonNull Application application) {
        super(application);
        this.remoteAPIImpapi = RT5010wMobileAIOTRemoteAPIImp.getInstance(application.getApplicationContext());
        this.localAPIImp = RT5010wMobileAPIImp.getInstance(application.getApplicationContext());
        this.remoteapi = RT5010wMobileRemoteAPIImp.getInstance(application.getApplicationContext());
        this.context = application.getApplicationContext();
    }


    /**
     * Entry point for the full chain. The progress bar shown here stays up across every successful
     * step until a failure or put_OnBoardStatus hides it.
     */
    public void binding(){
        showProgressBar.postValue(true);
        localAPIImp.getDeviceAttachInfo(new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                Log.i(TAG, "onSuccess: "+responseContent);
                try {
                    // Only JsonSyntaxException is caught here. Any other exception thrown while
                    // building the device or calling attachDevice escapes this callback.
                    GetDeviceAttachInfoResult result = JSONParserUtil.fromJson(responseContent, GetDeviceAttachInfoResult.class);
                    List<AttachDeviceRequest.Device> devices = new ArrayList<>();
                    // The remote attach call always receives a one-element list built from these
                    // four fields of the local result.
                    AttachDeviceRequest.Device d = new AttachDeviceRequest.Device(result.certificateId, result.type, result.model, result.uniqueId);
                    devices.add(d);
                    attachDevice(devices);
                }catch (JsonSyntaxException e){
                    Log.i(TAG, "onSuccess: "+e);
                    // A malformed local reply ends the chain here, so the progress bar must be
                    // hidden now; no later step will do it.
                    errorCode.postValue("LOCAL_ACCESS_ERROR");
                    showProgressBar.postValue(false);
                }
            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                showProgressBar.postValue(false);
                try {
                    // The failure body is first read as a local ErrorResult, and its errorCode is
                    // forwarded unchanged.
                    ErrorResult result = JSONParserUtil.fromJson(responseContent, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                }catch (Exception e){
                    // If the body will not parse, errorType 4 becomes API_TIME_OUT and every other
                    // value becomes LOCAL_ACCESS_ERROR.
                    if(errorType == 4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType == 6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    }else{
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    }
                }
            }
        });
    }
    /**
     * Same as binding, but it continues into attachDevice_later. That chain goes to
     * put_OnBoardStatus without setting the bind status.
     */
    public void binding_later() {
        showProgressBar.postValue(true);

        localAPIImp.getDeviceAttachInfo(new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                Log.i(TAG, "onSuccess: " + responseContent);
                try {
                    GetDeviceAttachInfoResult result = JSONParserUtil.fromJson(responseContent, GetDeviceAttachInfoResult.class);
                    List<AttachDeviceRequest.Device> devices = new ArrayList<>();
                    AttachDeviceRequest.Device d = new AttachDeviceRequest.Device(result.certificateId, result.type, result.model, result.uniqueId);
                    devices.add(d);
                    attachDevice_later(devices);
                } catch (JsonSyntaxException e) {
                    Log.i(TAG, "onSuccess: " + e);
                    errorCode.postValue("LOCAL_ACCESS_ERROR");
                    showProgressBar.postValue(false);
                }
            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                showProgressBar.postValue(false);
                try {
                    ErrorResult result = JSONParserUtil.fromJson(responseContent, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                } catch (Exception e) {
                    if (errorType == 4) {
                        errorCode.postValue("API_TIME_OUT");
                    } else if (errorType == 6) {
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    } else {
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    }
                }
            }
        });
    }




    /**
     * Sends the device list to the remote attach endpoint. Only the first device in the reply is
     * examined: a non-null passcode leads to put_password_to_device, and a null one goes straight
     * to put_DEVICE_BIND_STATUS.
     */
    private void attachDevice(List<AttachDeviceRequest.Device> devices) {
        remoteAPIImpapi.attach(devices, new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                try {
                    AttachDeviceResponse result = JSONParserUtil.fromJson(responseContent, AttachDeviceResponse.class);
                    // An empty devices list ends the chain with "fail".
                    if(result.devices.isEmpty()){
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                        return;
                    }
                    Log.i(TAG, "passcode present: "+(result.devices.get(0).passcode!=null));
                    if(result.devices.get(0).passcode!=null){
                        put_password_to_device(result.devices.get(0).passcode);
                    }else{
                        put_DEVICE_BIND_STATUS();
                    }

                }catch (Exception ex){
                    showProgressBar.postValue(false);
                    state.postValue("fail");
                }

            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                Log.i(TAG, "onFail: "+responseContent);
                showProgressBar.postValue(false);
                try {
                    // Four status/code pairs show the server's own title and message in a dialog:
                    // 400/101003, 400/102003, 401/100004 and 403/101002. Every other parsed error,
                    // 500/100000 included, posts ERR_REMOTE_UNKNOWN_ERROR.
                    RemoteErrorResult error = JSONParserUtil.fromJson(responseContent, RemoteErrorResult.class);
                    if (error.error.status == 400 && error.error.code == 101003) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 400 && error.error.code == 102003) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 401 && error.error.code == 100004) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 403 && error.error.code == 101002) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 500 && error.error.code == 100000) {
                        errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                    } else {
                        errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                    }
                }catch (Exception ex){
                    // Reached when the body does not parse or lacks the error object. errorType 4
                    // gives API_TIME_OUT and 6 gives REMOTE_ACCESS_ERROR. For other types, a body
                    // that is not JSON at all gives ERR_NO_REMOTE_NETWORK_DIALOG, while a body
                    // missing fields gives REMOTE_ACCESS_ERROR.
                    if(errorType == 4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType == 6){
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }else{
                        if(ex instanceof JsonSyntaxException) {
                            errorCode.postValue("ERR_NO_REMOTE_NETWORK_DIALOG");
                        }else {
                            errorCode.postValue("REMOTE_ACCESS_ERROR");
                        }
                    }
                }

            }
        });

    }

    /**
     * Attach request for the later chain. A non-null passcode on the first returned device leads
     * to put_password_to_device_for_later; a null one goes directly to put_OnBoardStatus.
     */
    private void attachDevice_later(List<AttachDeviceRequest.Device> devices) {
        remoteAPIImpapi.attach(devices, new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                try {
                    AttachDeviceResponse result = JSONParserUtil.fromJson(responseContent, AttachDeviceResponse.class);
                    if(result.devices.isEmpty()){
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                        return;
                    }
                    if(result.devices.get(0).passcode!=null){
                        put_password_to_device_for_later(result.devices.get(0).passcode);
                    }else{
                        put_OnBoardStatus();
                    }

                }catch (Exception ex){
                    showProgressBar.postValue(false);
                    state.postValue("fail");
                }

            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                // The raw failure body goes to errorToast before any parsing, so the toast appears
                // whatever branch follows.
                errorToast.postValue(responseContent);
                showProgressBar.postValue(false);
                try {
                    RemoteErrorResult error = JSONParserUtil.fromJson(responseContent, RemoteErrorResult.class);
                    if (error.error.status == 400 && error.error.code == 101003) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 400 && error.error.code == 102003) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 401 && error.error.code == 100004) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 403 && error.error.code == 101002) {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    } else if (error.error.status == 500 && error.error.code == 100000) {
                        // Unlike attachDevice, only 500/100000 maps to ERR_REMOTE_UNKNOWN_ERROR
                        // here. Any other parsed status/code pair shows the server's dialog.
                        errorCode.postValue("ERR_REMOTE_UNKNOWN_ERROR");
                    } else {
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                    }
                }catch (Exception ex){
                    // There is no JsonSyntaxException case here: every type except 4 maps to
                    // REMOTE_ACCESS_ERROR.
                    if(errorType == 4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType == 6){
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }else{
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }

            }
        });

    }


    /**
     * Marks the device bound on the local side and then always moves on to put_OnBoardStatus. In
     * the binding chain the bind flag is therefore set before the onboard flag.
     */
    private void put_DEVICE_BIND_STATUS(){
        localAPIImp.setDeviceBindStatus(true, new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                put_OnBoardStatus();
            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                // Hides the progress bar first, because every failure path below ends the chain.
                showProgressBar.postValue(false);
                try {
                    ErrorResult result = JSONParserUtil.fromJson(responseContent, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                }catch (Exception e){
                    if(errorType == 4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType == 6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    }else{
                        // If the body is unparsable and errorType is neither 4 nor 6, the raw body
                        // is shown in a dialog titled "Error".
                        errorinfo.postValue(new ErrorDialoginfo("Error",responseContent));
                    }
                }
            }
        });
    }

    /**
     * Writes the passcode from the remote attach reply to the device. Polling starts only when the
     * reply's status equals "success". Any other status, a missing status field or an unparsable
     * body posts "fail".
     */
    private void put_password_to_device(String passCode) {
        localAPIImp.setDeviceAttachPassCode(passCode, new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                try {
                    BasicResult result = JSONParserUtil.fromJson(responseContent, BasicResult.class);
                    if(result.status.equals("success")){
                        polling_password_progress();
                    }
                    else{
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    showProgressBar.postValue(false);
                    state.postValue("fail");
                }


            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                Log.i(TAG, "onFail: "+responseContent);
                // A failed write posts three signals together: LOCAL_ACCESS_ERROR, a toast naming
                // the request URL, and state "fail".
                showProgressBar.postValue(false);
                errorCode.postValue("LOCAL_ACCESS_ERROR");
                errorToast.postValue("API Fail:"+requestUrl);
                state.postValue("fail");
            }
        });
    }

    /**
     * Passcode write for the later chain; on success it polls with
     * polling_password_progress_for_later.
     */
    private void put_password_to_device_for_later(String passCode) {
        localAPIImp.setDeviceAttachPassCode(passCode, new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                try {
                    BasicResult result = JSONParserUtil.fromJson(responseContent, BasicResult.class);
                    if(result.status.equals("success")){
                        polling_password_progress_for_later();
                    }
                    else{
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                    }
                }catch (Exception e){
                    showProgressBar.postValue(false);
                    state.postValue("fail");
                }

            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                Log.i(TAG, "onFail: "+responseContent);
                showProgressBar.postValue(false);
                errorCode.postValue("LOCAL_ACCESS_ERROR");
                errorToast.postValue("API Fail:"+requestUrl);
                state.postValue("fail");
            }
        });
    }


    /**
     * Asks the device whether the passcode has been verified. "success" goes on to
     * put_DEVICE_BIND_STATUS, "failure" ends with "fail", and "none" asks again. Any other value
     * matches no branch, so nothing further is requested or posted.
     */
    private void polling_password_progress(){
        localAPIImp.getDeviceAttachPassCode_Verified(new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                try {
                    GetDeviceAttachPasscodeVerifiedResult result = JSONParserUtil.fromJson(responseContent, GetDeviceAttachPasscodeVerifiedResult.class);
                    if(result.verified.equals("success")){
                        put_DEVICE_BIND_STATUS();
                    }
                    else if(result.verified.equals("failure")){
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                        errorToast.postValue("polling fail");
                    }
                    else if(result.verified.equals("none")){
                        // verification still pending, ask again after 3000 ms. An
                        // InterruptedException from the sleep lands in the catch below and
                        // posts "fail".
                        Thread.sleep(3000);
                        polling_password_progress();
                    }
                }catch (Exception e){
                    // Covers an unparsable reply, a missing verified field and an interrupted
                    // sleep. All of them end the chain with "fail" and hide the progress bar.
                    state.postValue("fail");
                    showProgressBar.postValue(false);
                }


            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                Log.i(TAG, "onFail: "+responseContent);
                // A failed poll sets no errorCode: it sends only a toast with the URL and state
                // "fail".
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+requestUrl);
                state.postValue("fail");
            }
        });
    }

    /**
     * Later-chain poll with the same rules as polling_password_progress, except that "success"
     * goes directly to put_OnBoardStatus.
     */
    private void polling_password_progress_for_later(){
        localAPIImp.getDeviceAttachPassCode_Verified(new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                try {
                    GetDeviceAttachPasscodeVerifiedResult result = JSONParserUtil.fromJson(responseContent, GetDeviceAttachPasscodeVerifiedResult.class);
                    if(result.verified.equals("success")){
                        put_OnBoardStatus();
                    }
                    else if(result.verified.equals("failure")){
                        showProgressBar.postValue(false);
                        state.postValue("fail");
                        errorToast.postValue("polling fail");
                    }
                    else if(result.verified.equals("none")){
                        // verification still pending, ask again
                        Thread.sleep(3000);
                        polling_password_progress_for_later();
                    }
                }catch (Exception e){
                    state.postValue("fail");
                    showProgressBar.postValue(false);
                }


            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                Log.i(TAG, "onFail: "+responseContent);
                showProgressBar.postValue(false);
                errorToast.postValue("API Fail:"+requestUrl);
                state.postValue("fail");
            }
        });
    }

    /**
     * Final step of both chains, and public so it can also be called on its own. It shows the
     * progress bar itself, so a direct call gets the spinner too.
     */
    public void put_OnBoardStatus() {
        showProgressBar.postValue(true);
        localAPIImp.setOnboardStatus(true, new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                showProgressBar.postValue(false);
                // The only place state becomes "success".
                state.postValue("success");
            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                showProgressBar.postValue(false);
                // Uses the same failure mapping as put_DEVICE_BIND_STATUS: a parsed local
                // errorCode, then 4 gives API_TIME_OUT, 6 gives LOCAL_ACCESS_ERROR, and anything
                // else shows the raw body in a dialog.
                try {
                    ErrorResult result = JSONParserUtil.fromJson(responseContent, ErrorResult.class);
                    errorCode.postValue(result.errorCode);
                }catch (Exception e){
                    if(errorType == 4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType == 6){
                        errorCode.postValue("LOCAL_ACCESS_ERROR");
                    }else{
                        errorinfo.postValue(new ErrorDialoginfo("Error",responseContent));
                    }
                }
            }
        });
    }

    /**
     * Exposes state read-only, so observers cannot post to it.
     */
    public LiveData<String> getState(){
        return state;
    }

    /**
     * Logs out of the remote session. On success it reports true on logout_state and clears the
     * stored token and email.
     */
    public void logout(){
        showProgressBar.postValue(true);
        remoteapi.logout(new RequestCallback() {
            @Override
            public void onSuccess(String requestUrl, Response response, String responseContent) {
                showProgressBar.postValue(false);
                logout_state.postValue(true);
                removeToken();
            }

            @Override
            public void onFail(String requestUrl, Response response, int errorType, String responseContent) {
                showProgressBar.postValue(false);
                errorToast.postValue(responseContent);
                // false is posted before the body is examined. For a 401 with code 100004,
                // handle_401_status then posts true, so an observer sees false followed by true.
                logout_state.postValue(false);
                try {
                    showProgressBar.postValue(false);
                    RemoteErrorResult error = JSONParserUtil.fromJson(responseContent, RemoteErrorResult.class);
                    // 401 is handed to handle_401_status. 500 and every other status show the
                    // server's title and message.
                    switch (error.error.status){
                        case 401:
                            handle_401_status(error);
                            break;
                        case 500:
                            errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                            break;
                        default:
                            errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                            break;
                    }

                }catch (Exception ex){
                    // If the body is unparsable, 4 gives API_TIME_OUT and every other errorType
                    // gives REMOTE_ACCESS_ERROR.
                    if(errorType == 4){
                        errorCode.postValue("API_TIME_OUT");
                    }else if(errorType == 6){
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }else{
                        errorCode.postValue("REMOTE_ACCESS_ERROR");
                    }
                }

            }

            // Among 401 failures, only code 100004 is treated as logged out: the token is cleared
            // and true is posted. Other codes show the server's dialog.
            private void handle_401_status(RemoteErrorResult error) {
                switch (error.error.code){
                    case 100004:
                        removeToken();
                        logout_state.postValue(true);
                        break;
                    default:
                        errorinfo.postValue(new ErrorDialoginfo(error.error.title, error.error.message));
                        break;
                }
            }

        });
    }

    /**
     * Despite the name, this returns logout_state: true means the user is now logged out.
     */
    public LiveData<Boolean> getLoginState(){
        return logout_state;
    }

    /**
     * Writes null under REMOTETOKEN and EMAIL in their private (mode 0) preference files. With
     * SharedPreferences.Editor, a null string value removes the key, and apply commits
     * asynchronously.
     */
    private void removeToken() {
        context.getSharedPreferences("remotetoken", 0)
                .edit()
                .putString("REMOTETOKEN", null)
                .apply();

        context.getSharedPreferences("email", 0)
                .edit()
                .putString("EMAIL", null)
                .apply();
    }

}

/*
 * Performs the remote login and turns the server's reply into one of the three LoginCallBack
 * outcomes. On success it parses a LoginResponse, caches the access token in both remote API
 * singletons, and saves the token, the email and a first-time flag to SharedPreferences before
 * calling onSuccess. On failure it parses a RemoteErrorResult and selects the outcome by HTTP
 * status and then by error code. Those outcomes are an onError string code or an error dialog
 * built from the server's title and message. check hands the caller's callback to a
 * CheckNetwokStatus built from the same context.
 */
package com.evderel.rt5010w.account.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evderel.rt5010w.helper.CheckNetwokStatus;
import com.google.gson.JsonSyntaxException;

import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import tw.com.evderel.rt5010wmobileapi.bean.Remote.LoginResponse;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.RemoteErrorResult;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

public class LoginModel implements ILoginModel {

    private final static String TAG = "LoginModel";

    /**
     * Both API objects come from getInstance and receive the same access token after a successful
     * login.
     */
    private RT5010wMobileRemoteAPIImp api;

    private RT5010wMobileAIOTRemoteAPIImp api_aiot;

    private CheckNetwokStatus checkNetwokStatus;

    private Context context;

    public LoginModel(Context context) {
        api = RT5010wMobileRemoteAPIImp.getInstance(context);
        api_aiot = RT5010wMobileAIOTRemoteAPIImp.getInstance(context);
        checkNetwokStatus = new CheckNetwokStatus(context);
        // The context is kept for the SharedPreferences writes made inside the login callback.
        this.context = context;
    }

    @Override
    public void check(CheckNetwokStatus.CheckCallback checkCallback) {
        checkNetwokStatus.check(checkCallback);
    }


    @Override
    public void login(String account, String password, final LoginCallBack loginCallBack) {

        api.login(account, password, new RequestCallback() {
            /**
             * @param rspJson  Json String
             */
            @Override
            public void onSuccess(String requestKey, Response response, String rspJson) {

                try {
                    // A malformed body throws JsonSyntaxException and is reported as
                    // onError("ERR_NO_REMOTE_NETWORK").
                    LoginResponse loginData = JSONParserUtil.fromJson(rspJson, LoginResponse.class);

                    String UUID = loginData.userId;
                    String email = loginData.email;

                    String accessToken = loginData.accessToken;

                    // The token goes to both APIs, so later requests on either one use the new
                    // session.
                    api.cacheSessionToken(accessToken);
                    api_aiot.cacheSessionToken(accessToken);

                    // Token, email and first-time flag each live in their own preferences file
                    // under a single key; apply() updates memory at once and writes to disk in the
                    // background.
                    SharedPreferences preferences = context.getSharedPreferences("remotetoken", Context.MODE_PRIVATE);
                    preferences.edit().putString("REMOTETOKEN", accessToken).apply();


                    SharedPreferences sharedPreferences = context.getSharedPreferences("email", Context.MODE_PRIVATE);
                    sharedPreferences.edit().putString("EMAIL", email).apply();

                    SharedPreferences sharedPreferencesFirst= context.getSharedPreferences("firsttime", Context.MODE_PRIVATE);
                    sharedPreferencesFirst.edit().putString("FIRSTTIME", "No").apply();


                    // Runs only after the token has been cached and all three preference writes
                    // have been queued.
                    loginCallBack.onSuccess();

                } catch (JsonSyntaxException jse) {
                    loginCallBack.onError("ERR_NO_REMOTE_NETWORK");
                }

            }

            /**
             * @param rspJson : Json String
             */
            @Override
            public void onFail(String requestKey, Response resp, int errType, String rspJson) {


                Log.i(TAG, "onFail: "+rspJson);
                // Every failure goes to one handler, which decides the callback from the parsed
                // body or from errType.
                OnFailHandle(resp, errType, rspJson);
            }

            // Code 100002 and every other code produce the same dialog with the server's title and
            // message.
            private void handle_403_status(RemoteErrorResult errResponse) {

                switch (errResponse.error.code) {

                    case 100002:

                        loginCallBack.onShowErrorDialog(errResponse.error.title, errResponse.error.message);
                        break;
                    default:
                        loginCallBack.onShowErrorDialog(errResponse.error.title, errResponse.error.message);

                        break;
                }

            }

            // Under 401, code 101001 becomes ERROR_ACCOUNT_NOT_CONFIRMED, 101002 becomes
            // ERR_LOGIN_ERROR_PWD, and every other code, 100002 included, shows the server dialog.
            private void handle_401_status(RemoteErrorResult errResponse) {

                switch (errResponse.error.code) {
                    case 100002:
                        loginCallBack.onShowErrorDialog(errResponse.error.title, errResponse.error.message);
                        break;
                    case 101001:
                        loginCallBack.onError("ERROR_ACCOUNT_NOT_CONFIRMED");
                        break;
                    case 101002:
                        loginCallBack.onError("ERR_LOGIN_ERROR_PWD");
                        break;
                    default:
                        loginCallBack.onShowErrorDialog(errResponse.error.title, errResponse.error.message);
                        break;
                }


            }

            // Under 400, codes 101001, 101002 and 103002 all become ERR_LOGIN_ERROR_PWD; anything
            // else shows the server dialog.
            private void handle_400_status(RemoteErrorResult errResponse) {
                switch (errResponse.error.code) {
                    case 101001:
                    case 101002:
                    case 103002:
                        loginCallBack.onError("ERR_LOGIN_ERROR_PWD");
                        break;
                    default:
                        loginCallBack.onShowErrorDialog(errResponse.error.title, errResponse.error.message);
                        break;
                }
            }

            private void OnFailHandle(Response resp, int errType, String rspJson) {
                try {
                    RemoteErrorResult errResponse = JSONParserUtil.fromJson(rspJson, RemoteErrorResult.class);

                    // If the body lacks the error object, its code or its status, the raw response
                    // is shown in a dialog titled "JSON_ERROR".
                    if (errResponse == null
                            || errResponse.error == null
                            || errResponse.error.code == null
                            || errResponse.error.status == null) {
                        loginCallBack.onShowErrorDialog("JSON_ERROR  ",rspJson);
                        return;
                    }

                    Log.i(TAG, "OnFail : error.status:" + errResponse.error.status);
                    Log.i(TAG, "OnFail : error.code:" + errResponse.error.code);
                    // Status and code were checked for null above, so unboxing them in these
                    // switches cannot throw; 500 and any unlisted status show the server dialog.
                    switch (errResponse.error.status) {
                        case 401:
                            handle_401_status(errResponse);
                            break;
                        case 400:
                            handle_400_status(errResponse);
                            break;
                        case 403:
                            handle_403_status(errResponse);
                            break;
                        case 500:
                            loginCallBack.onShowErrorDialog(errResponse.error.title, errResponse.error.message);

                            break;
                        default:
                            loginCallBack.onShowErrorDialog(errResponse.error.title, errResponse.error.message);

                            break;
                    }

                    return;
                } catch (Exception e) {
                    // errType 4: request timed out, errType 6: connection error
                    if (errType == 4) {
                        // Any exception while parsing or dispatching lands in this catch, where
                        // only errType 4 gives API_TIME_OUT and every other value gives
                        // REMOTE_ACCESS_ERROR.
                        loginCallBack.onError("API_TIME_OUT");
                    } else if (errType == 6) {
                        loginCallBack.onError("REMOTE_ACCESS_ERROR");
                    } else {
                        loginCallBack.onError("REMOTE_ACCESS_ERROR");
                    }
                    return;
                }

            }
        });
    }
}

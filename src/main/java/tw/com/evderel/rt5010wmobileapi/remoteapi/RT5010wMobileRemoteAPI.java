/*
 * Declares asynchronous account operations: logout, signup, code verification, login and password
 * reset. Each delivers its result through a RequestCallback rather than a return value.
 */
package tw.com.evderel.rt5010wmobileapi.remoteapi;

import crop.computer.askey.androidlib.http.request.RequestCallback;

public interface RT5010wMobileRemoteAPI {

    void logout(RequestCallback callback);

    void signup(String account, String password, RequestCallback callback);

    void verify(String code, RequestCallback callback);

    void login(String account,String password,RequestCallback callback);

    void resetPassword(String account,RequestCallback callback);
}

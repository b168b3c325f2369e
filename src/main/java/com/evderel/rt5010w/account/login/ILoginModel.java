/*
 * Declares the login model contract: login reports its outcome through LoginCallBack's three
 * callbacks, and check takes a network-status callback.
 */
package com.evderel.rt5010w.account.login;

import com.evderel.rt5010w.helper.CheckNetwokStatus;

public interface ILoginModel {

    interface LoginCallBack{
        void onError(String errorMessage);

        void onSuccess();

        void onShowErrorDialog(String title, String message);
    }

    void login(String account, String password, LoginCallBack callBack);

    void check(CheckNetwokStatus.CheckCallback checkCallback);
}

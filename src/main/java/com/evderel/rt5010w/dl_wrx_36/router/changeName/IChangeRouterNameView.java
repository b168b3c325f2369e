/*
 * View contract that ChangeRouterNamePresenter drives, implemented by ChangeRouterNameActivity for
 * text, errors, progress and dialogs.
 */
package com.evderel.rt5010w.dl_wrx_36.router.changeName;

public interface IChangeRouterNameView {

    void updateRouterName(String routerName);

    String getRouterName();

    void showClearBtn(boolean show);

    void showErrorMessage(String error);

    void showProgress();

    void hideProgress();

    void showDialog(String title, String msg);
}

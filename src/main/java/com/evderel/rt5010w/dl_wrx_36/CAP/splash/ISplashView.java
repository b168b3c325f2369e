/*
 * View contract for the splash screen, adding a relogin dialog and an error-code dialog to the
 * IBasicView operations.
 */
package com.evderel.rt5010w.dl_wrx_36.CAP.splash;

import com.evderel.rt5010w.dl_wrx_36.CAP.view.IBasicView;

public interface ISplashView extends IBasicView {

    void showReLoginDailog();

    void showDialog(String errorCode);
}

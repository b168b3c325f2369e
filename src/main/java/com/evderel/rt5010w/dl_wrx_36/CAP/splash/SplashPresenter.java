/*
 * Declares an empty class with no fields or methods; the splash logic shown here lives in
 * SplashActivity instead.
 */
package com.evderel.rt5010w.dl_wrx_36.CAP.splash;

public class SplashPresenter {

}

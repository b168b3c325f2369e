package com.evderel.rt5010w.account.register;

import com.evderel.rt5010w.helper.IBaseView;

/**
 * Screen contract shared by the e-mail verification, activated and reset-confirmation screens.
 */
public interface IVerifyEmailView extends IBaseView {
}

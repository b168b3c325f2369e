/*
 * View contract for the reset-password screen, reusing the base view's navigation signature.
 */
package com.evderel.rt5010w.account.resetpassword;

import com.evderel.rt5010w.helper.IBaseView;

public interface IResetPasswordView extends IBaseView {
    @Override
    void goToActivity(Class<?> class_name, boolean isFinish, boolean need_Clear_History_Task);
}

/*
 * View contract that supplies the entered credentials and receives a unique id, on top of
 * IBaseView.
 */
package com.evderel.rt5010w.account.login;

import com.evderel.rt5010w.helper.IBaseView;

public interface ILoginView extends IBaseView {

    String getPassword() ;

    String getEmail() ;

    void setUniqueId(String uniqueId);
}

/*
 * Contract through which the APN presenter drives its screen: getters and setters for the fields,
 * the error dialog, the apply and success progress dialogs, and setApnData for filling everything
 * from a fetched result.
 */
package com.evderel.rt5010w.dl_wrx_36.apn;

import com.evderel.rt5010w.dl_wrx_36.CAP.view.IBasicView;

import java.util.ArrayList;

public interface IApnSettingView extends IBasicView {

    void showDialog(String title, String message);

    void setApn(String apn);
    void setUsername(String username);
    void setPassword(String password);
    void setAuthtype(int position);

    String getApn();
    String getUsername();
    String getPassword();
    String getAuthtype();

    void showApplyProgressBar();

    void hideApplyProgressBar();

    void showAppliedSuccessfully();

    void setApnData(String APN_Name, String UserName, String Password, String current_type, ArrayList<String> type_options);
}

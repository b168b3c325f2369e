/*
 * Contract for the profile-list data source. getProfile reports exactly one of: a non-empty list
 * with its size, no profiles, or a failure. setProfilePause reports whether the pause change for
 * the profile at a list position succeeded.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;

public interface IParentalControlListModel {

    interface GetProfileCallback {
        void onSuccess(List<GetParentalControlProfileResult.Profile> profileList, int profileAmount);

        void noDevice();

        void onFail(String apiName, String msg);

        void onFail(String apiName, String statusCode, String errorCode);
    }

    interface SetProfilePauseCallback {
        void onSuccess();

        void onFail(String apiName, String msg);

        void onFail(String apiName, String msg, String errorCode);
    }

    void getProfile(GetProfileCallback getProfileCallback);

    void setProfilePause(boolean isChecked, int clickedPosition, SetProfilePauseCallback setProfilePauseCallback);
}

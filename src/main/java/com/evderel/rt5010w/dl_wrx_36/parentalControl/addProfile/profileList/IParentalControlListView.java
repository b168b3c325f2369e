/*
 * Operations a profile-list screen offers to the code that drives it: showing the profile rows,
 * falling back to the empty layout, progress and error feedback, posting work to the main thread,
 * and navigation.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.addProfile.profileList;

import android.content.Context;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;

public interface IParentalControlListView {

    void showToast(Context context, String title, String message);

    void updateProfileList(List<GetParentalControlProfileResult.Profile> profileList, int profileAmount);

    void hideRecyclerView();

    void showErrorDialog(String message);
    void showErrorDialog(String apiName, String message);

    void showProgress();

    void hideProgress();

    void runOnMainThread(Runnable runnable);

    void goToActivity(Class<?> clazz, boolean addHistoryStack, boolean anim);
}

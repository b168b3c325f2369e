/*
 * Contract for saving a profile's schedule list by index. Its callback reports success, a failure
 * with a code, or a failure without one.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.day;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public interface IDayScheduleSettingModel {

    interface SetProfilePauseCallback {
        void onSuccess();

        void onFail(String requestId, String errMsg, String errCode);

        void onFail(String requestId, String errMsg);
    }

    void setProfile(List<Schedule> schedule, int index, SetProfilePauseCallback sl);

}

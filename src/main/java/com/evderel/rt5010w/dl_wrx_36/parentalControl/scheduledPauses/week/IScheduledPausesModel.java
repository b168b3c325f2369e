/*
 * Contract for fetching the parental-control profiles and for sending one profile's schedule list.
 * Each operation reports back through its own callback, which has a success method and two onFail
 * overloads.
 */
package com.evderel.rt5010w.dl_wrx_36.parentalControl.scheduledPauses.week;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.GetParentalControlProfileResult;
import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public interface IScheduledPausesModel {
    void getProfile(GetProfileCallback GetProfileCallback);

    void setProfile(List<Schedule> scheduleList, int index, SetProfilePauseCallback SetProfilePauseCallback);

    interface GetProfileCallback {
        /**
         * In ScheduledPausesModel, profileForJson is the raw response text that the list was
         * parsed from.
         */
        void onSuccess(List<GetParentalControlProfileResult.Profile> profileList, String profileForJson);

        /**
         * ScheduledPausesModel fills the third slot with the server's error code or
         * "LOCAL_ACCESS_ERROR", and the first slot with the request key.
         */
        void onFail(String errCode, String errMsg, String location);

        /**
         * Used when a successful response could not be parsed.
         */
        void onFail(String errCode, String errMsg);
    }

    interface SetProfilePauseCallback {
        void onSuccess();

        void onFail(String errCode, String errMsg, String location);

        void onFail(String errCode, String errMsg);
    }
}

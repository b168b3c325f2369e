/*
 * Request pairing a schedule list, kept under the JSON key schedule, with an integer index.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PutParentalControlScheduleRequest {

    @SerializedName("schedule")
    public List<Schedule> schedule = null;
    public int index;

    public PutParentalControlScheduleRequest(List<Schedule> schedule, int index) {
        this.schedule = schedule;
        this.index = index;
    }
}

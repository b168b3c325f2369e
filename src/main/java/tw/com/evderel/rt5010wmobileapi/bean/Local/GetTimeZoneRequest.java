/*
 * Shaped like the result beans despite its Request suffix. It holds a status string plus a list of
 * Timezone entries, each pairing a time_zone string with a time_location string.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetTimeZoneRequest {
    @SerializedName("timezone_list")
    @Expose
    public List<Timezone> timezoneList = null;
    @SerializedName("status")
    @Expose
    public String status;


    public static class Timezone {

        @SerializedName("time_zone")
        @Expose
        public String timeZone;
        @SerializedName("time_location")
        @Expose
        public String timeLocation;

        /**
         * Timezone is a static nested class with both a no-argument and a two-argument
         * constructor, so it can be built empty and filled field by field.
         */
        public Timezone() {
        }

        public Timezone(String timeZone, String timeLocation) {
            this.timeZone = timeZone;
            this.timeLocation = timeLocation;
        }
    }

    public GetTimeZoneRequest(List<Timezone> timezoneList, String status) {
        this.timezoneList = timezoneList;
        this.status = status;
    }

}

/*
 * Holds a status string and a list of profiles. Each Profile carries a name, its member devices, a
 * priority string, a pause flag, keyword strings and a list of Schedule entries from the bean
 * package. Gson maps every field to the key named in its annotation.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import tw.com.evderel.rt5010wmobileapi.bean.Schedule;

public class GetProfileInfoResult {

    @SerializedName("profile")
    @Expose
    public List<Profile> profile = null;
    @SerializedName("status")
    @Expose
    public String status;

    public GetProfileInfoResult(List<Profile> profile, String status) {
        this.profile = profile;
        this.status = status;
    }

    /**
     * Profile and Device are inner, non-static classes, so building either one with new needs an
     * enclosing GetProfileInfoResult instance. Device sits beside Profile rather than inside it.
     */
    public class Profile {
        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("device")
        @Expose
        public List<Device> device = null;
        /**
         * priority is held as text, not a number, and starts null like the lists until the
         * constructor assigns it.
         */
        @SerializedName("priority")
        @Expose
        public String priority = null;
        @SerializedName("pause")
        @Expose
        public Boolean pause;
        @SerializedName("keyword")
        @Expose
        public List<String> keyword = null;
        @SerializedName("schedule")
        @Expose
        public List<Schedule> schedule = null;

        public Profile(String name, List<Device> device, String priority, Boolean pause, List<String> keyword, List<Schedule> schedule) {
            this.name = name;
            this.device = device;
            this.priority = priority;
            this.pause = pause;
            this.keyword = keyword;
            this.schedule = schedule;
        }
    }

    public class Device {

        @SerializedName("name")
        @Expose
        public String name;
        @SerializedName("mac")
        @Expose
        public String mac;

        public Device(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }
    }

}

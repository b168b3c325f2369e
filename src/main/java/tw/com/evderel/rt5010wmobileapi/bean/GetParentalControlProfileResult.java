/*
 * Holds a status and a list of parental-control profiles, each with a name, its devices, a pause
 * flag and a schedule list.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetParentalControlProfileResult {
    public String status;
    /**
     * Maps the singular JSON key profile onto the plural field profiles.
     */
    @SerializedName("profile")
    public List<Profile> profiles;

    public GetParentalControlProfileResult(String status, List<Profile> profiles) {
        this.status = status;
        this.profiles = profiles;
    }

    public static class Profile {
        public String name;
        @SerializedName("device")
        public List<Device> device = null;
        public boolean pause;
        @SerializedName("schedule")
        public List<Schedule> schedule = null;

        public Profile(String name, List<Device> device, boolean pause, List<Schedule> schedule) {
            this.name = name;
            this.device = device;
            this.pause = pause;
            this.schedule = schedule;
        }


        /**
         * Same name and mac shape as ParentalControlProfileDevice but a separate type, so values
         * must be copied field by field between them.
         */
        public static class Device {
            public String name;
            public String mac;

            public Device(String name, String mac) {
                this.name = name;
                this.mac = mac;
            }
        }

    }
}

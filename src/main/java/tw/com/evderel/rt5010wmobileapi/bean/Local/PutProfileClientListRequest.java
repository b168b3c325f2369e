/*
 * Sends a profile's device list, addressed by index, with each device a name and MAC pair mapped
 * to the keys device, index, name and mac.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PutProfileClientListRequest {
    @SerializedName("device")
    @Expose
    public List<Device> device = null;
    @SerializedName("index")
    @Expose
    public Integer index;

    public PutProfileClientListRequest(List<Device> device, Integer index) {
        this.device = device;
        this.index = index;
    }


    /**
     * Unlike GetProfileInfoResult.Device, this Device is static, so it can be created with new
     * without an outer instance.
     */
    public static class Device {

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

/*
 * Response body returning the attached devices. Each device carries the request's fields plus a
 * certificate ID, a creation time and a passcode.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttachDeviceResponse {

    @SerializedName("devices")
    @Expose
    public List<Device> devices = null;

    public AttachDeviceResponse() {
    }

    public AttachDeviceResponse(List<Device> devices) {
      this.devices = devices;
    }

    /**
     * This is a non-static inner class, so building it directly needs an enclosing instance, as in
     * response.new Device(...). AttachDeviceRequest.Device differs here because it is static.
     */
    public class Device {

      @SerializedName("deviceId")
      @Expose
      public String deviceId;
      @SerializedName("certId")
      @Expose
      public String certId;
      @SerializedName("type")
      @Expose
      public String type;
      @SerializedName("model")
      @Expose
      public String model;
      @SerializedName("uniqueId")
      @Expose
      public java.lang.String uniqueId;
      @SerializedName("createTime")
      @Expose
      public Integer createTime;
      @SerializedName("passcode")
      @Expose
      public String passcode;

      public Device() {
      }

      public Device(String deviceId, String certId, String type, String model, String uniqueId, Integer createTime, String passcode) {
        this.deviceId = deviceId;
        this.certId = certId;
        this.type = type;
        this.model = model;
        this.uniqueId = uniqueId;
        this.createTime = createTime;
        this.passcode = passcode;
      }
    }
}

/*
 * Request body listing the devices to attach, each with an ID, a type, a model and a unique ID.
 * Each JSON key matches its field name.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AttachDeviceRequest {
  @SerializedName("devices")
  @Expose
  public List<Device> devices = null;

  public AttachDeviceRequest() {
  }

  public AttachDeviceRequest(List<Device> devices) {
    this.devices = devices;
  }

  /**
   * This is a static nested class, so callers can write new AttachDeviceRequest.Device(...) with
   * no outer instance. Inside this class, Device means this type, not the package's top-level
   * Device.
   */
  public static class Device {

    @SerializedName("deviceId")
    @Expose
    public String deviceId;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("model")
    @Expose
    public String model;
    @SerializedName("uniqueId")
    @Expose
    public String uniqueId;

    public Device() {
    }

    public Device(String deviceId, String type, String model, String uniqueId) {
      this.deviceId = deviceId;
      this.type = type;
      this.model = model;
      this.uniqueId = uniqueId;
    }
  }
}

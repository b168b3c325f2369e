/*
 * Request body naming the devices to detach as a plain list of ID strings. The only constructor
 * requires that list.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetachRequest {
  @SerializedName("devices")
  @Expose
  public List<String> devices = null;

  public DetachRequest(List<String> devices) {
    this.devices = devices;
  }
}

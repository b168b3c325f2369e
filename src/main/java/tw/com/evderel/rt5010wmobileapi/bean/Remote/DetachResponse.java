/*
 * Response body holding the detached device IDs under the deviceIds key, whereas the request uses
 * a devices key.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DetachResponse {
  @SerializedName("deviceIds")
  @Expose
  public List<String> deviceIds = null;
  public DetachResponse(List<String> deviceIds) {
    this.deviceIds = deviceIds;
  }
}

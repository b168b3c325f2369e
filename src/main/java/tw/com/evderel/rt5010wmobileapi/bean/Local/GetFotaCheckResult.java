/*
 * Carries the status and version string of a firmware check, each mapped by Gson to the key named
 * in its annotation.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetFotaCheckResult {
    @SerializedName("status")
    @Expose
    public String status;
    @SerializedName("version")
    @Expose
    public String version;

    public GetFotaCheckResult(String status, String version) {
        this.status = status;
        this.version = version;
    }

}

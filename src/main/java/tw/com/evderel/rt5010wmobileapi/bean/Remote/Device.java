/*
 * Top-level device record with a certificate ID, type, model, unique ID and name. Other beans in
 * this package declare their own nested Device, and that nested type wins inside those classes, so
 * pick the import with care.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Device {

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
    public String uniqueId;
    @SerializedName("name")
    @Expose
    public String name;

    public Device() {
    }

    public Device(String certId, String type, String model, String uniqueId, String name) {
        this.certId = certId;
        this.type = type;
        this.model = model;
        this.uniqueId = uniqueId;
        this.name = name;
    }
}

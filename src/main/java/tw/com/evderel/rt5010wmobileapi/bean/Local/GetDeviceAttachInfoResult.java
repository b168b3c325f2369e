/*
 * Holds six string fields of a device-attach reply: certificate id, type, model, unique id,
 * details and status. Each field's JSON key is the same as its Java name, as given in
 * @SerializedName, and @Expose keeps the field when Gson is set to include only exposed fields.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GetDeviceAttachInfoResult {
    @SerializedName("certificateId")
    @Expose
    public String certificateId;
    @SerializedName("type")
    @Expose
    public String type;
    @SerializedName("model")
    @Expose
    public String model;
    @SerializedName("uniqueId")
    @Expose
    public String uniqueId;
    @SerializedName("details")
    @Expose
    public String details;
    @SerializedName("status")
    @Expose
    public String status;

    public GetDeviceAttachInfoResult(String certificateId, String type, String model, String uniqueId, String details, String status) {
        this.certificateId = certificateId;
        this.type = type;
        this.model = model;
        this.uniqueId = uniqueId;
        this.details = details;
        this.status = status;
    }
}

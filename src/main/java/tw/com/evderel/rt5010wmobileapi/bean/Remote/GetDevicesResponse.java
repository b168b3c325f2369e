/*
 * Response body for a device listing. It holds a payload containing the account ID, the devices
 * and a continuation token. Payload and its Device are non-static inner classes, so outside JSON
 * reading they must be built as outer.new Payload(...) and payload.new Device(...).
 */
package tw.com.evderel.rt5010wmobileapi.bean.Remote;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetDevicesResponse {

    @SerializedName("payload")
    @Expose
    public Payload payload;

    public GetDevicesResponse() {
    }

    public GetDevicesResponse(Payload payload) {
        this.payload = payload;
    }

public class Payload {

    @SerializedName("devices")
    @Expose
    public List<Device> devices = null;
    @SerializedName("accountId")
    @Expose
    public String accountId;
    @SerializedName("nextToken")
    @Expose
    public Object nextToken;

    public Payload() {
    }

    public Payload(String accountId, List<Device> devices, Object nextToken) {
        this.accountId = accountId;
        this.devices = devices;
        this.nextToken = nextToken;
    }

public class Device {

    @SerializedName("model")
    @Expose
    public String model;
    @SerializedName("uniqueId")
    @Expose
    public String uniqueId;
    @SerializedName("createTime")
    @Expose
    public long createTime;
    @SerializedName("deviceId")
    @Expose
    public String deviceId;
    @SerializedName("accountId")
    @Expose
    public String accountId;
    @SerializedName("type")
    @Expose
    public String type;

    public Device() {
    }

    public Device(String model, String uniqueId, long createTime, String deviceId, String accountId, String type) {
        this.model = model;
        this.uniqueId = uniqueId;
        this.createTime = createTime;
        this.deviceId = deviceId;
        this.accountId = accountId;
        this.type = type;
    }
}
}
}

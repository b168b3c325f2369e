/*
 * Request carrying an interface name and connectype, with the interface field written under the
 * JSON key interface.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

public class PutWanTypeDhcpRequest {
    @SerializedName("interface")
    public String _interface;
    public String connectype;

    public PutWanTypeDhcpRequest(String interfaceName, String connectype) {
        this._interface = interfaceName;
        this.connectype = connectype;
    }
}

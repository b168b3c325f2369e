/*
 * Same shape as the DHCP request plus username and password; the constructor stores all four
 * values as given.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

public class PutWanTypePppoeRequest {
    /**
     * Maps to the JSON key interface, which is a Java keyword.
     */
    @SerializedName("interface")
    public String _interface;
    public String connectype;
    public String username;
    public String password;

    public PutWanTypePppoeRequest(String interfaceName, String connectype, String username, String password) {
        this._interface = interfaceName;
        this.connectype = connectype;
        this.username = username;
        this.password = password;
    }
}

/*
 * Carries static WAN settings as strings: interface, connection type, IP, subnet mask, two DNS
 * servers and gateway. The constructor takes them in a different order from the field
 * declarations.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

public class PutWanTypeStaticRequest {

    public String submask;
    public String ip;
    public String gateway;
    public String connectype;
    public String dns1;
    public String dns2;
    @SerializedName("interface")
    public String _interface;

    public PutWanTypeStaticRequest(String _interface, String connectype, String ip, String submask,String dns1,String dns2, String gateway) {
        this._interface = _interface;
        this.connectype = connectype;
        this.ip = ip;
        this.submask = submask;
        this.dns1 = dns1;
        this.dns2 = dns2;
        this.gateway = gateway;
    }
}

/*
 * Carries a status and a wired WAN record whose string fields all start as "N/A".
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

public class GetCurrentDataWanResult {
    public String status;
    /**
     * Does not extend BasicResult; status is declared directly above.
     */
    public _Wan wan;

    public GetCurrentDataWanResult(String status, _Wan wan) {
        this.status = status;
        this.wan = wan;
    }

    /**
     * The no-arg constructor lets Gson run the field initializers, so keys missing from the JSON
     * stay "N/A" instead of null.
     */
    public static class _Wan {
        public String ip ="N/A" ; //wan's ip
        public String submask ="N/A" ; //": "255.255.255.0",
        public String dns1="N/A" ;
        public String dns2 ="N/A" ;
        public String dns3 ="N/A" ;//": "",
        public String connectype="N/A"; //: "N/A" / "0" / "1"/ "2"   => "N/A"  / "dhcp1"  / "static" / "pppoe" (cgi back)
        public String gateway="N/A";
        /**
         * Maps the JSON key interface, which cannot be a Java field name.
         */
        @SerializedName("interface")
        public String _interface="N/A"; //: "N/A"
        public String username="N/A"; //: "",
        public String password="N/A"; //": "",
        public String server="N/A"; //": ""

       public _Wan(){}

        /**
         * This constructor overwrites every default, so passing null stores null.
         */
        public _Wan(String ip, String submask, String dns1, String dns2, String dns3, String connectype, String gateway, String _interface, String username, String password, String server) {
            this.ip = ip;
            this.submask = submask;
            this.dns1 = dns1;
            this.dns2 = dns2;
            this.dns3 = dns3;
            this.connectype = connectype;
            this.gateway = gateway;
            this._interface = _interface;
            this.username = username;
            this.password = password;
            this.server = server;
        }
    }
}

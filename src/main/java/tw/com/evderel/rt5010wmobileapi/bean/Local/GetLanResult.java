/*
 * Nests LAN settings in three levels: the status at the top, the LAN IP and subnet mask in Lan,
 * and the DHCP status, address range, default gateway and DNS in Dhcp.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GetLanResult {

    public String status;
    public Lan lan;

    public GetLanResult(String status, Lan lan) {
        this.status = status;
        this.lan = lan;
    }

    public static class Lan {
        public String ip;
        public String submask;
        public Dhcp dhcp;

        public Lan(String ip, String submask, Dhcp dhcp) {
            this.ip = ip;
            this.submask = submask;
            this.dhcp = dhcp;
        }

        public static class Dhcp {
            /**
             * This null initializer runs first, and the constructor then overwrites it with its
             * dns argument.
             */
            public String dns = null;
            public String status;
            public String start_ip;
            public String end_ip;
            public String Default_Gateway;

            /**
             * The arguments come in a different order from the fields: dns is last, and
             * default_gateway is stored in Default_Gateway.
             */
            public Dhcp(String status, String start_ip, String end_ip, String default_gateway, String dns) {
                this.status = status;
                this.start_ip = start_ip;
                this.end_ip = end_ip;
                this.Default_Gateway = default_gateway;
                this.dns = dns;
            }
        }
    }

}

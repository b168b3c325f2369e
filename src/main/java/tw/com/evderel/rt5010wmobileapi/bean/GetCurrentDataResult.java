/*
 * Models a full status snapshot as nested plain objects: Wi-Fi interfaces with their SSIDs, system
 * identity, network status, mobile WAN (operator, SIM PIN state, APN and signal), wired WAN, LAN
 * with DHCP, and QoS. Each nested type exposes public fields set through a constructor, except
 * Ssid, which has only the implicit no-arg one. Gson uses the field names as JSON keys by default;
 * the two fields that stand for the Java keyword "interface" use @SerializedName to keep that key.
 * The class extends BasicResult, so its constructor sends status through super.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetCurrentDataResult extends BasicResult {
    public Wifi wifi;
    /**
     * Inside this class the name System refers to the nested System type, not java.lang.System;
     * use the fully qualified name for the latter.
     */
    public System system;
    public String network_status;//: "connected" / "disconnect"
    public MobilWan mobile_wan;
    public Wan wan;
    public Lan lan;
    public Qos qos;

    /**
     * Arguments follow the field order; status goes to BasicResult and every other argument is
     * stored as given, without checks.
     */
    public GetCurrentDataResult(String status, Wifi wifi, System system, String network_status, MobilWan mobile_wan, Wan wan, Lan lan, Qos qos) {
        super(status);
        this.wifi = wifi;
        this.system = system;
        this.network_status = network_status;
        this.mobile_wan = mobile_wan;
        this.wan = wan;
        this.lan = lan;
        this.qos = qos;
    }

    /**
     * Groups cellular WAN details; pin_status, apn and signal_level are nested objects, while
     * connection_status and pin_protect stay plain strings.
     */
    public static class MobilWan {
        public String operator_name;//: "Chunghwa Telecom",
        public String connection_status;
        public PinStatus pin_status;
        public Apn apn;
        public SignalLevel signal_level;
        public String pin_protect;

        public MobilWan(String operator_name, String connection_status, PinStatus pin_status, Apn apn, SignalLevel signal_level, String pin_protect) {
            this.operator_name = operator_name;
            this.connection_status = connection_status;

            this.pin_status = pin_status;
            this.apn = apn;
            this.signal_level = signal_level;
            this.pin_protect = pin_protect;
        }

        public static class SignalLevel {
            public String signal_level;//: "4_bar",
            /**
             * rsrp is kept as text, so a numeric comparison needs parsing first.
             */
            public String rsrp;//: "-91"

            public SignalLevel(String signal_level, String rsrp) {
                this.signal_level = signal_level;
                this.rsrp = rsrp;
            }
        }

        /**
         * The capitalised field names become the JSON keys verbatim under Gson's default naming;
         * the constructor takes lower-camel parameters and assigns them without this.
         */
        public static class Apn {
            public String APN_Name;
            public String UserName;
            public String Password;
            public String AuthType;

            public Apn(String apnName, String userName, String password, String authType) {
                APN_Name = apnName;
                UserName = userName;
                Password = password;
                AuthType = authType;
            }
        }

        public static class PinStatus {
            public String sim_status;//: "normal"  /  "card_removed" / "invalid_card" / "no_sim" / "need_pin" / "need_puk",
            public String message;//: ""

            public PinStatus(String sim_status, String message) {
                this.sim_status = sim_status;
                this.message = message;
            }
        }
    }

    /**
     * With Gson, missing upstream and downstream values read as 0 and a missing enabled reads as
     * false, because the fields are primitives.
     */
    public static class Qos {
        public boolean enabled;//: false,
        public int upstream;//: 100,
        public int downstream;//: 200

        public Qos(boolean enabled, int upstream, int downstream) {
            this.enabled = enabled;
            this.upstream = upstream;
            this.downstream = downstream;
        }
    }

    public static class Lan {
        public String ip;//: "10.0.0.0",
        public String submask;//": "255.0.0.0",
        public Dhcp dhcp;

        public Lan(String ip, String submask, Dhcp dhcp) {
            this.ip = ip;
            this.submask = submask;
            this.dhcp = dhcp;
        }

        /**
         * The two constructors differ only in dns: the four-argument one leaves dns null.
         */
        public static class Dhcp {
            public String status;//: "ok"
            public String start_ip;//: "10.0.0.0",
            public String end_ip;//: "10.0.0.255",
            public String Default_Gateway;//: "10.0.0.1",
            public String dns;

            public Dhcp(String status, String start_ip, String end_ip, String defaultGateway, String dns) {
                this.status = status;
                this.start_ip = start_ip;
                this.end_ip = end_ip;
                Default_Gateway = defaultGateway;
                this.dns = dns;
            }

            public Dhcp(String status, String start_ip, String end_ip, String defaultGateway) {
                this.status = status;
                this.start_ip = start_ip;
                this.end_ip = end_ip;
                Default_Gateway = defaultGateway;
            }
        }
    }

    public static class Wan {
        public String ip;
        public String submask;//: "255.255.255.0",
        public String dns1;
        public String dns2;
        public String connectype;//: "0",          // [0 Dhcp ; 1 Static ; 2 Pppoe]
        public String gateway;
        public String username;
        public String password;
        public String server;
        /**
         * interface is a Java keyword, so the field carries another name and this annotation
         * restores the JSON key; the blank line below does not detach it from the field.
         */
        @SerializedName("interface")

        public String _interface_;//: "WAN",

        public Wan(String ip, String submask, String dns1, String dns2, String connectype, String gateway, String username, String password, String server, String interfaceName) {
            this.ip = ip;
            this.submask = submask;
            this.dns1 = dns1;
            this.dns2 = dns2;
            this.connectype = connectype;
            this.gateway = gateway;
            this.username = username;
            this.password = password;
            this.server = server;
            this._interface_ = interfaceName;
        }
    }

    /**
     * Holds identity and login values as plain strings, including account and password, all set by
     * the constructor.
     */
    public static class System {
        public String lan_ip;
        public String wan_ip;
        public String mac;
        public String dns;
        public String alias;//: "RT5010W-3A62",
        public String account;//: "admin",
        public String password;
        public String current_mode;//: "Router Mode",

        public System(String lan_ip, String wan_ip, String mac, String dns, String alias, String account, String password, String current_mode) {
            this.lan_ip = lan_ip;
            this.wan_ip = wan_ip;
            this.mac = mac;
            this.dns = dns;
            this.alias = alias;
            this.account = account;
            this.password = password;
            this.current_mode = current_mode;
        }
    }

    public static class Wifi {

        /**
         * The JSON list under the key interface is held in _interface for the same keyword reason
         * as in Wan.
         */
        @SerializedName("interface")
        public List<Interface> _interface;

        public String band_steering_enabled;//: "yes",           // [yes / no]
        public String guest_wifi_enabled;//: "yes",           // [yes / no]


        public Wifi(List<Interface> interfaceList, String band_steering_enabled, String guest_wifi_enabled) {
            this._interface = interfaceList;
            this.band_steering_enabled = band_steering_enabled;
            this.guest_wifi_enabled = guest_wifi_enabled;
        }

        /**
         * Each Interface pairs its channel settings with its own list of Ssid entries.
         */
        public static class Interface {
            public int inter_value;//: 0,
            public int bandwidth;//: 0,
            public boolean is_auto_channel;//: true,
            public int current_channel;//: 1,
            public List<Ssid> ssid;

            public Interface(int inter_value, int bandwidth, boolean is_auto_channel, int current_channel, List<Ssid> ssid) {
                this.inter_value = inter_value;
                this.bandwidth = bandwidth;
                this.is_auto_channel = is_auto_channel;
                this.current_channel = current_channel;
                this.ssid = ssid;
            }

            /**
             * No constructor is declared, so only the implicit no-arg one exists; Gson fills the
             * fields directly, and other code must assign them one by one.
             */
            public static class Ssid {
                /**
                 * Boxed Boolean, so it stays null when the key is missing, unlike the primitive
                 * fields here, which default to 0.
                 */
                public Boolean enabled;          // is GuestWiFi ssid's value
                public int index;//": "1",
                public String name;//": "Askey",
                public String password;
                public int security;//: "0",        // 0[for None], 1[for WPA2/PSK]
            }
        }
    }
}

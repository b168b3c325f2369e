// Stand-in (test code, not part of the app) for the router's local HTTP API: a device this machine does not have.
package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the router's local HTTP API (the device the app manages): every endpoint key of
 * RT5010wMobileAPIImp, answered from the one router state below. The field initialisers are the
 * router's starting (factory) state; GET-RESET puts it back.
 */
public final class RouterStub {
    // ---- starting state -----------------------------------------------------------------------
    public String name = "RT5010W-3A62", model = "RT5010W", firmware = "1.0.0", hardware = "1A";
    public String mac = "AA:BB:CC:00:3A:62", uniqueId = "RT5010W-UID-3A62", certificateId = "CERT-3A62", type = "router";
    public String cpu = "12", memory = "40", rx = "123.4 KB", tx = "12.3 KB";
    public boolean onboarded = false, binding = false, ledOn = true;
    public String networkStatus = "Online", currentMode = "Router Mode", adminPassword = "admin";
    public String timeZone = "UTC+08:00", timeLocation = "Taipei";
    public List<String[]> timeZones = new ArrayList<>(Arrays.asList(new String[]{"UTC+00:00", "London"},
            new String[]{"UTC+01:00", "Paris"}, new String[]{"UTC+08:00", "Taipei"}, new String[]{"UTC-05:00", "New York"}));
    public Wan wan = new Wan();
    public Lan lan = new Lan();
    /** radios[0] = 5G (inter_value 0), radios[1] = 2.4G (inter_value 1); ssid[0] primary, ssid[1] guest. */
    public Radio[] radios = {new Radio(0, 80, 36, "Home-5G", "guest-5G"), new Radio(1, 20, 6, "Home-2.4G", "guest-2.4G")};
    public boolean bandSteering = false, guestWifi = false;
    public List<Security> securityList = new ArrayList<>(Arrays.asList(new Security("None", 8),
            new Security("WPA2-PSK", 3), new Security("WPA2/WPA3", 4)));
    public List<Client> clients = new ArrayList<>(Arrays.asList(
            new Client("Phone", "AA:00:00:00:00:01", "192.168.1.10", "wifi_2g", 3),
            new Client("Laptop", "AA:00:00:00:00:02", "192.168.1.11", "wifi_5g", 4),
            new Client("PC", "AA:00:00:00:00:03", "192.168.1.12", "eth", 0)));
    public List<Client> blocked = new ArrayList<>(Arrays.asList(new Client("TV", "AA:00:00:00:00:09", "192.168.1.19", "eth", 0)));
    public String currentClient = "192.168.1.10";
    public boolean qosEnabled = false;
    public int upstream = 20, downstream = 100;
    /** meshMode: meshModes' value, 0 = CAP (primary). */
    public List<Mesh> mesh = new ArrayList<>(Arrays.asList(new Mesh(0, "eth", 4, "RT5010W-3A62", "AA:BB:CC:00:3A:62", "192.168.1.1"),
            new Mesh(1, "wifi", 3, "Satellite", "AA:BB:CC:00:3A:70", "192.168.1.2")));
    public List<Security> meshModes = new ArrayList<>(Arrays.asList(new Security("CAP", 0), new Security("RE", 1)));
    public String apnName = "internet", apnUser = "", apnPassword = "", apnAuth = "None";
    public List<String> apnAuthOptions = new ArrayList<>(Arrays.asList("None", "PAP", "CHAP"));
    public String simPin = "1234", simStatus = "normal", operator = "Example Telecom";
    public boolean pinProtect = false;
    public List<Profile> profiles = new ArrayList<>(Arrays.asList(
            new Profile("Kids", new ArrayList<>(Arrays.asList(new Dev("Phone", "AA:00:00:00:00:01"))))));
    public boolean fotaFirst = false, fotaDownloading = false;
    /** "" = no update offered. */
    public String fotaVersion = "";
    public long fotaCur = 0, fotaTotal = 0;
    public String passcode = null, passcodeVerified = "none";
    public int factoryResets = 0;

    // ---- state shapes -------------------------------------------------------------------------
    public static final class Wan {
        /** as the app sends it: "DHCP" / "Static" / "PPPoE" */
        public String connectype = "DHCP", ip = "203.0.113.5", submask = "255.255.255.0", gateway = "203.0.113.1";
        public String dns1 = "8.8.8.8", dns2 = "8.8.4.4", username = "", password = "", server = "", iface = "Ethernet";
    }

    public static final class Lan {
        public String ip = "192.168.1.1", submask = "255.255.255.0", dhcpStatus = "enabled";
        public String startIp = "192.168.1.100", endIp = "192.168.1.200", gateway = "192.168.1.1", dns = "192.168.1.1";
    }

    public static final class Ssid {
        public int index;
        public boolean enabled;
        public String name, password = "12345678";
        public int security = 3;

        Ssid(int index, boolean enabled, String name) {
            this.index = index;
            this.enabled = enabled;
            this.name = name;
        }
    }

    public static final class Radio {
        public int interValue, bandwidth, channel;
        public boolean enabled = true, autoChannel = true;
        public Ssid[] ssid;

        Radio(int interValue, int bandwidth, int channel, String primary, String guest) {
            this.interValue = interValue;
            this.bandwidth = bandwidth;
            this.channel = channel;
            ssid = new Ssid[]{new Ssid(0, true, primary), new Ssid(1, false, guest)};
        }
    }

    public static final class Security {
        public String name;
        public int value;

        public Security(String name, int value) {
            this.name = name;
            this.value = value;
        }
    }

    public static final class Client {
        public String name, mac, ip, connectType, upload = "1.5", download = "12.0";
        public int rssi;

        public Client(String name, String mac, String ip, String connectType, int rssi) {
            this.name = name;
            this.mac = mac;
            this.ip = ip;
            this.connectType = connectType;
            this.rssi = rssi;
        }
    }

    public static final class Mesh {
        public int meshMode, rssi, cpu = 10, memory = 30;
        public String connectType, name, mac, ip, rx = "45.6 MB", tx = "7.8 MB";

        public Mesh(int meshMode, String connectType, int rssi, String name, String mac, String ip) {
            this.meshMode = meshMode;
            this.connectType = connectType;
            this.rssi = rssi;
            this.name = name;
            this.mac = mac;
            this.ip = ip;
        }
    }

    public static final class Dev {
        public String name, mac;

        public Dev(String name, String mac) {
            this.name = name;
            this.mac = mac;
        }
    }

    public static final class Sched {
        public boolean enabled, tomorrow = true;
        public int start = 21, end = 7;
    }

    public static final class Profile {
        public String name, priority = "low";
        public List<Dev> device;
        public boolean pause;
        public List<String> keyword = new ArrayList<>();
        /** 7 days, index 0 = Sunday */
        public List<Sched> schedule = new ArrayList<>();

        public Profile(String name, List<Dev> device) {
            this.name = name;
            this.device = device;
            for (int i = 0; i < 7; i++) schedule.add(new Sched());
        }
    }

    // ---- replies ------------------------------------------------------------------------------
    /** Answers one request; token = the request's token parameter (null when absent or still the placeholder). */
    Stubs.Reply handle(String key, JsonObject in, String token) {
        if (token != null && !token.isEmpty() && !token.equals(uniqueId) && !key.equals("GET-ONBOARD_STATUS"))
            return error(401, "ERR_SESSION", "invalid session token");
        switch (key) {
            case "GET-LOGIN":
                return in.has("password") && adminPassword.equals(str(in, "password"))
                        ? ok(Stubs.obj("status", "success", "token", uniqueId)) : error(401, "ERR_LOGIN", "wrong password");
            case "GET-LOGOUT": case "GET-REBOOT": case "GET-WIFI_BASIC_RELOAD_WLAN":
                return ok(success());
            case "GET-WIFI_BASIC_RELOAD":
                return Stubs.Reply.DROP; // the Wi-Fi restarts: the connection drops without an answer
            case "PUT-ACCOUNT_PWD":
                adminPassword = str(in, "password");
                return ok(success());
            case "GET-CHECK_SESSION_TOKEN_TIMEOUT":
                return ok(Stubs.obj("status", token != null && token.equals(uniqueId) ? "success" : "timeout"));
            case "GET-ENCRY_OPTIONS":
                return ok(Stubs.obj("status", "success", "security_list", securityList));
            case "PUT-WIFI_BASIC": case "PUT-GUEST_WIFI_BASIC": {
                Ssid s = radio(in.get("inter_value").getAsInt()).ssid[key.startsWith("PUT-GUEST") ? 1 : 0];
                s.name = str(in, "ssid");
                s.password = str(in, "pwd");
                s.security = in.get("encryption").getAsInt();
                return ok(success());
            }
            case "GET-ONBOARD_STATUS":
                return ok(Stubs.obj("status", "success", "onboarded", onboarded, "unique_id", uniqueId));
            case "PUT-ONBOARD_STATUS":
                onboarded = in.get("onboarded").getAsBoolean();
                return ok(success());
            case "GET-LED":
                return ok(Stubs.obj("status", "success", "led_on", ledOn));
            case "PUT-LED":
                ledOn = in.get("led_on").getAsBoolean();
                return ok(success());
            case "GET-GLOBAL_DATA":
                return ok(Stubs.obj("status", "success", "firmware_version", firmware, "hardware_version", hardware,
                        "model_name", model, "router_name", name, "current_client", currentClient, "fota_first", fotaFirst,
                        "mesh_mode_list", meshModes,
                        "wifi", Stubs.obj("guest_wifi", Stubs.obj("support", "yes", "support_number", 1),
                                "security_list", securityList,
                                "channel_list", Arrays.asList(Stubs.obj("inter_value", 0, "list", Arrays.asList(36, 40, 44, 48)),
                                        Stubs.obj("inter_value", 1, "list", Arrays.asList(1, 6, 11))))));
            case "GET-CURRENT_DATA":
                return ok(Stubs.obj("status", "success", "network_status", networkStatus, "wifi", wifi(),
                        "system", Stubs.obj("lan_ip", lan.ip, "wan_ip", wan.ip, "mac", mac, "dns", wan.dns1, "alias", name,
                                "account", "admin", "password", adminPassword, "current_mode", currentMode),
                        "mobile_wan", Stubs.obj("operator_name", operator, "connection_status", networkStatus,
                                "pin_status", Stubs.obj("sim_status", simStatus, "message", ""),
                                "apn", Stubs.obj("APN_Name", apnName, "UserName", apnUser, "Password", apnPassword, "AuthType", apnAuth),
                                "signal_level", Stubs.obj("signal_level", "4_bar", "rsrp", "-91"),
                                "pin_protect", pinProtect ? "enable" : "disable"),
                        "wan", wanJson(), "lan", lanJson().get("lan"),
                        "qos", Stubs.obj("enabled", qosEnabled, "upstream", upstream, "downstream", downstream)));
            case "GET-CURRENT_DATA-WIFI":
                return ok(Stubs.obj("status", "success", "wifi", wifi()));
            case "GET-CURRENT_DATA-LAN":
                return ok(lanJson());
            case "GET-CURRENT_DATA-WAN":
                return ok(Stubs.obj("status", "success", "wan", wanJson()));
            case "PUT-CURRENT_DATA-WAN":
                wan.connectype = str(in, "connectype");
                wan.iface = str(in, "interface");
                if (wan.connectype.equals("PPPoE")) {
                    wan.username = str(in, "username");
                    wan.password = str(in, "password");
                } else if (wan.connectype.equals("Static")) {
                    wan.ip = str(in, "ip");
                    wan.submask = str(in, "submask");
                    wan.gateway = str(in, "gateway");
                    wan.dns1 = str(in, "dns1");
                    wan.dns2 = str(in, "dns2");
                }
                return ok(success());
            case "PUT-CURRENT_DATA-WIFI-BAND_STEERING_ENABLED":
                bandSteering = "enabled".equals(str(in, "band_steering_enabled"));
                return ok(success());
            case "PUT-CURRENT_DATA-WIFI-GUEST_WIFI_ENABLED":
                guestWifi = "enabled".equals(str(in, "guest_wifi_enabled"));
                for (Radio r : radios) r.ssid[1].enabled = guestWifi;
                return ok(success());
            case "GET-DEVICE_ATTACH_INFO":
                return ok(Stubs.obj("status", "success", "certificateId", certificateId, "type", type, "model", model,
                        "uniqueId", uniqueId, "details", name));
            case "PUT-DEVICE_BIND_STATUS":
                binding = in.get("binding").getAsBoolean();
                return ok(success());
            case "GET-DEVICE_BIND_STATUS":
                return ok(Stubs.obj("status", "success", "binding", binding));
            case "PUT-DEVICE_ATTACH_PASSCODE":
                passcode = str(in, "passcode");
                String expected = Stubs.cloud().passcodeFor(certificateId);
                passcodeVerified = expected != null && expected.equals(passcode) ? "success" : "failure";
                return ok(success());
            case "GET-DEVICE_ATTACH_PASSCODE_VERIFIED":
                return ok(Stubs.obj("status", "success", "verified", passcodeVerified));
            case "GET-SETTING_STATUS":
                return ok(Stubs.obj("status", "success", "led_on", ledOn, "binding", binding, "time_zone", timeZone,
                        "time_location", timeLocation));
            case "GET-TIMEZONE":
                return ok(Stubs.obj("status", "success", "time_zone", timeZone, "time_location", timeLocation));
            case "GET-TIMEZONE_LIST": {
                List<Object> list = new ArrayList<>();
                for (String[] z : timeZones) list.add(Stubs.obj("time_zone", z[0], "time_location", z[1]));
                return ok(Stubs.obj("status", "success", "timezone_list", list));
            }
            case "SET-TIMEZONE":
                timeZone = str(in, "time_zone");
                timeLocation = str(in, "time_location");
                return ok(success());
            case "GET-TABLE_DATA-DEVICE_COUNT":
                return ok(Stubs.obj("status", "success", "mesh_dev_count", mesh.size(), "client_dev_count", clients.size(),
                        "parental_control_count", profiles.size()));
            case "GET-TABLE_DATA-ROUTER_INFO":
                return ok(Stubs.obj("status", "success", "name", name, "cpu", cpu, "memory", memory, "mac", mac, "rx", rx, "tx", tx));
            case "PUT-TABLE_DATA-ROUTER_INFO":
                name = str(in, "name");
                return ok(success());
            case "GET-TABLE_DATA-CLIENT_LIST":
                return ok(clientList(0, clients.size()));
            case "PUT-TABLE_DATA-CLIENT_LIST":
                return ok(clientList(in.get("start_index").getAsInt(), in.get("end_index").getAsInt() + 1));
            case "PUT-TABLE_DATA-TARGET_CLIENT_INFO": {
                Client c = find(clients, str(in, "mac"));
                if (c == null) c = find(blocked, str(in, "mac"));
                return c == null ? error(404, "ERR_NO_DEVICE", "no such device")
                        : ok(Stubs.obj("status", "success", "target_client_info", clientJson(clients.indexOf(c), c)));
            }
            case "GET-TABLE_DATA-BLOCK_LIST": {
                List<Object> list = new ArrayList<>();
                for (Client c : blocked) list.add(Stubs.obj("name", c.name, "mac", c.mac, "connect_type", c.connectType));
                return ok(Stubs.obj("status", "success", "block_list", list));
            }
            case "SET-TABLE_DATA-BLOCK_DEVICE": {
                Client c = find(clients, str(in, "mac"));
                if (c == null) return error(404, "ERR_NO_DEVICE", "no such device");
                clients.remove(c);
                blocked.add(c);
                return ok(success());
            }
            case "SET-TABLE_DATA-UNBLOCK_DEVICE": {
                Client c = find(blocked, str(in, "mac"));
                if (c == null) return error(404, "ERR_NO_DEVICE", "no such device");
                blocked.remove(c);
                clients.add(c);
                return ok(success());
            }
            case "GET-TABLE_DATA-MESH_LIST": {
                List<Object> list = new ArrayList<>();
                for (Mesh m : mesh) list.add(Stubs.obj("mesh_mode", m.meshMode, "connect_type", m.connectType, "rssi", m.rssi,
                        "name", m.name, "mac", m.mac));
                return ok(Stubs.obj("status", "success", "mesh_list", list));
            }
            case "PUT-TABLE_DATA-TARGET_MESH_INFO": {
                Mesh m = null, cap = mesh.isEmpty() ? null : mesh.get(0);
                for (Mesh x : mesh) if (x.mac.equalsIgnoreCase(str(in, "mac"))) m = x;
                if (m == null) return error(404, "ERR_NO_DEVICE", "no such node");
                return ok(Stubs.obj("status", "success", "target_mesh_info", Stubs.obj("mesh_mode", m.meshMode, "cpu", m.cpu,
                        "memory", m.memory, "rx", m.rx, "tx", m.tx, "mac", m.mac, "name", m.name, "ip", m.ip,
                        "connect_type", m.connectType, "rssi", m.rssi,
                        "connect_to", m == cap ? null : Stubs.obj("mac", cap.mac, "hostname", cap.name))));
            }
            case "PUT-GLOBAL_DATA-MESH_MODE":
                if (!mesh.isEmpty()) mesh.get(0).meshMode = in.get("mesh_mode").getAsInt();
                return ok(success());
            case "PUT-CURRENT_DATA-MOBILE_WAN-PIN_CODE":
                if (!simPin.equals(str(in, "pin_code"))) return error(400, "ERR_PIN_CODE_ERROR", "wrong PIN");
                simStatus = "normal";
                return ok(Stubs.obj("status", "success", "sim_status", simStatus, "message", "", "success", "success"));
            case "PUT-CURRENT_DATA-MOBILE_WAN-PIN_PROTECT":
                if (!simPin.equals(str(in, "pin_code"))) return error(400, "ERR_PIN_CODE_ERROR", "wrong PIN");
                pinProtect = "enable".equals(str(in, "pin_protect"));
                return ok(Stubs.obj("status", "success", "pin_protect", pinProtect ? "enable" : "disable", "message", ""));
            case "GET-CURRENT_DATA-MOBILTE_WAN-APN":
                return ok(Stubs.obj("status", "success", "APN_Name", apnName, "UserName", apnUser, "Password", apnPassword,
                        "AuthType", Stubs.obj("current_type", apnAuth, "type_options", apnAuthOptions)));
            case "PUT-CURRENT_DATA-MOBILTE_WAN-APN":
                apnName = str(in, "APN_Name");
                apnUser = str(in, "UserName");
                apnPassword = str(in, "Password");
                apnAuth = str(in, "AuthType");
                return ok(success());
            case "GET-QOS":
                return ok(Stubs.obj("status", "success", "enabled", qosEnabled, "upstream", upstream, "downstream", downstream));
            case "SET-QOS":
                qosEnabled = in.get("enabled").getAsBoolean();
                upstream = in.get("upstream").getAsInt();
                downstream = in.get("downstream").getAsInt();
                return ok(success());
            case "GET-PARENTAL_CTRL-PROFILE":
                return ok(Stubs.obj("status", "success", "profile", profiles));
            case "GET-PARENTAL_CTRL-CLIENT_LIST": {
                List<Object> list = new ArrayList<>();
                for (Client c : clients) list.add(Stubs.obj("name", c.name, "mac", c.mac));
                return ok(Stubs.obj("status", "success", "client_list", list));
            }
            case "SET-PARENTAL_CTRL-PROFILE": {
                int i = in.get("index").getAsInt();
                if (i < 0 || i > profiles.size()) return error(400, "ERR_INDEX", "no such profile");
                if (i == profiles.size()) profiles.add(new Profile(str(in, "name"), devs(in)));
                else {
                    profiles.get(i).name = str(in, "name");
                    profiles.get(i).device = devs(in);
                }
                return ok(success());
            }
            case "PUT-FOTA_STATUS":
                fotaFirst = in.get("fota_first").getAsBoolean();
                return ok(success());
            case "PUT-CHECK_FOTA":
                return ok(Stubs.obj("status", "success", "version", fotaVersion));
            case "PUT-FOTA_DOWNLOAD":
                if (fotaVersion.isEmpty()) return error(400, "ERR_NO_UPDATE", "no update offered");
                fotaDownloading = true;
                fotaCur = 0;
                fotaTotal = 40_000_000L;
                return ok(success());
            case "GET-FOTA_DOWNLOAD_PROGRESS":
                if (fotaDownloading) fotaCur = Math.min(fotaTotal, fotaCur + fotaTotal / 4); // each poll: a quarter more
                return ok(Stubs.obj("status", "success", "cur", fotaCur, "total", fotaTotal,
                        "check", fotaTotal > 0 && fotaCur >= fotaTotal ? 1 : 0));
            case "PUT-FOTA_UPDATE":
                if (!fotaDownloading || fotaCur < fotaTotal) return error(400, "ERR_NOT_DOWNLOADED", "image not downloaded");
                firmware = fotaVersion;
                fotaVersion = "";
                fotaDownloading = false;
                return ok(success());
            case "GET-RESET": {
                int n = factoryResets + 1;
                restoreSeed();
                factoryResets = n;
                return ok(success());
            }
            default:
                break;
        }
        if (key.startsWith("SET-PARENTAL_CTRL-PROFILE-")) {
            int i = in.has("index") ? in.get("index").getAsInt() : -1;
            if (i < 0 || i >= profiles.size()) return error(400, "ERR_INDEX", "no such profile");
            Profile p = profiles.get(i);
            switch (key) {
                case "SET-PARENTAL_CTRL-PROFILE-DELETE": profiles.remove(i); break;
                case "SET-PARENTAL_CTRL-PROFILE-Name": p.name = str(in, "name"); break;
                case "SET-PARENTAL_CTRL-PROFILE-Priority": p.priority = str(in, "priority"); break;
                case "SET-PARENTAL_CTRL-PROFILE-Device": p.device = devs(in); break;
                case "SET-PARENTAL_CTRL-PROFILE-Pause": p.pause = in.get("pause").getAsBoolean(); break;
                case "SET-PARENTAL_CTRL-PROFILE-KEYWORD_FILTER":
                    p.keyword = new ArrayList<>();
                    for (JsonElement e : arr(in, "keyword")) p.keyword.add(e.getAsString());
                    break;
                case "SET-PARENTAL_CTRL-PROFILE-SCHEDULE":
                    p.schedule = new ArrayList<>();
                    for (JsonElement e : arr(in, "schedule")) p.schedule.add(Stubs.GSON.fromJson(e, Sched.class));
                    return ok(Stubs.obj("status", "success", "index", i, "schedule", p.schedule));
                default: return error(404, "ERR_UNKNOWN_API", key);
            }
            return ok(success());
        }
        return error(404, "ERR_UNKNOWN_API", key);
    }

    private Object wifi() {
        List<Object> ifs = new ArrayList<>();
        for (Radio r : radios) {
            List<Object> ssids = new ArrayList<>();
            for (Ssid s : r.ssid) ssids.add(Stubs.obj("index", s.index, "enabled", s.enabled, "name", s.name,
                    "password", s.password, "security", s.security));
            ifs.add(Stubs.obj("inter_value", r.interValue, "enabled", r.enabled, "bandwidth", r.bandwidth,
                    "is_auto_channel", r.autoChannel, "current_channel", r.channel, "ssid", ssids));
        }
        return Stubs.obj("interface", ifs, "band_steering_enabled", bandSteering ? "enabled" : "disabled",
                "guest_wifi_enabled", guestWifi ? "enabled" : "disabled");
    }

    private Object wanJson() {
        return Stubs.obj("connectype", wan.connectype, "ip", wan.ip, "submask", wan.submask, "gateway", wan.gateway,
                "dns1", wan.dns1, "dns2", wan.dns2, "dns3", "", "interface", wan.iface, "username", wan.username,
                "password", wan.password, "server", wan.server);
    }

    private java.util.Map<String, Object> lanJson() {
        return Stubs.obj("status", "success", "lan", Stubs.obj("ip", lan.ip, "submask", lan.submask,
                "dhcp", Stubs.obj("status", lan.dhcpStatus, "start_ip", lan.startIp, "end_ip", lan.endIp,
                        "Default_Gateway", lan.gateway, "dns", lan.dns)));
    }

    private Object clientList(int from, int to) {
        List<Object> list = new ArrayList<>();
        for (int i = Math.max(0, from); i < Math.min(to, clients.size()); i++) list.add(clientJson(i, clients.get(i)));
        return Stubs.obj("status", "success", "current_client", currentClient, "client_list", list);
    }

    private static Object clientJson(int index, Client c) {
        return Stubs.obj("index", index, "name", c.name, "mac", c.mac, "ip", c.ip, "connect_type", c.connectType,
                "rssi", c.rssi, "upload", c.upload, "download", c.download);
    }

    private Radio radio(int interValue) {
        for (Radio r : radios) if (r.interValue == interValue) return r;
        throw new IllegalArgumentException("no radio " + interValue);
    }

    private static Client find(List<Client> list, String mac) {
        for (Client c : list) if (c.mac.equalsIgnoreCase(mac)) return c;
        return null;
    }

    private static List<Dev> devs(JsonObject in) {
        List<Dev> list = new ArrayList<>();
        for (JsonElement e : arr(in, "device")) list.add(Stubs.GSON.fromJson(e, Dev.class));
        return list;
    }

    private static JsonArray arr(JsonObject in, String name) {
        return in.has(name) && in.get(name).isJsonArray() ? in.getAsJsonArray(name) : new JsonArray();
    }

    private static String str(JsonObject in, String name) {
        return in.has(name) && !in.get(name).isJsonNull() ? in.get(name).getAsString() : null;
    }

    private static Object success() {
        return Stubs.obj("status", "success");
    }

    private static Stubs.Reply ok(Object body) {
        return new Stubs.Reply(200, Stubs.GSON.toJson(body));
    }

    static Stubs.Reply error(int status, String code, String message) {
        return new Stubs.Reply(status, Stubs.GSON.toJson(Stubs.obj("status", "error", "errorCode", code, "errorMessage", message)));
    }

    /** Factory reset: every field back to its starting value. */
    private void restoreSeed() {
        RouterStub fresh = new RouterStub();
        for (Field f : RouterStub.class.getDeclaredFields()) {
            if (Modifier.isStatic(f.getModifiers())) continue;
            try {
                f.set(this, f.get(fresh));
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

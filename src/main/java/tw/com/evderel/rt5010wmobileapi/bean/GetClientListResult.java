/*
 * Extends BasicResult with a list of connected clients and a current_client string; each Client
 * carries an index, identity, address, link type, signal and throughput values.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import java.util.List;

public class GetClientListResult extends BasicResult {
    public List<Client> client_list;
    public String current_client;

    public GetClientListResult(String status, List<Client> client_list, String current_client) {
        super(status);
        this.client_list = client_list;
        this.current_client = current_client;
    }

    /**
     * Static nested, so a Client can be built without an enclosing result.
     */
    public static class Client {
        public int index;//: 0,
        public String name;
        public String mac;
        public String ip;//: "10.0.0.3",
        public String connect_type;//: wifi_2g  / wifi_5g  / ethernet
        public int rssi;//: 50,
        public String upload;//: 50.66,
        public String download;//: 60.88

        /**
         * Arguments are positional in field order: index, name, mac, ip, connect_type, rssi,
         * upload, download; rssi is the only int after index.
         */
        public Client(int index, String name, String mac, String ip, String connect_type, int rssi, String upload, String download) {
            this.index = index;
            this.name = name;
            this.mac = mac;
            this.ip = ip;
            this.connect_type = connect_type;
            this.rssi = rssi;
            this.upload = upload;
            this.download = download;
        }

        @Override
        public String toString() {
            // Output starts with the fixed label "client_list", leaves out index and lists
            // connect_type last.
            return "client_list {" +
                    "name=" + name +
                    ", mac=" + mac +
                    ", ip=" + ip +
                    ", rssi=" + rssi +
                    ", upload=" + upload +
                    ", download=" + download +
                    ", connect_type=" + connect_type +
                    '}';
        }
    }

}

/*
 * Holds a status and a list of blocked devices, each with a name, MAC and connection type, and
 * renders both levels as brace-delimited text.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

import java.util.List;

public class GetBlockedListResult {
    public List<BlockedDevice> block_list;
    public String status;//: "ok"

    public GetBlockedListResult(List<BlockedDevice> block_list, String status) {
        this.block_list = block_list;
        this.status = status;
    }

    @Override
    public String toString() {
        // The list part prints through List.toString, which calls each BlockedDevice.toString,
        // giving for example {block_list=[{name='a', mac='b', connect_type='c'}], status='s'}.
        return "{" +
                "block_list=" + block_list +
                ", status='" + status + '\'' +
                '}';
    }

    /**
     * Static nested, so a BlockedDevice can be built without an enclosing result.
     */
    public static class BlockedDevice {
        public String name;
        public String mac;
        public String connect_type;//: "wifi-2G" / "wifi-5G" / "ethernet"

        public BlockedDevice(String name, String mac, String connect_type) {
            this.name = name;
            this.mac = mac;
            this.connect_type = connect_type;
        }

        @Override
        public String toString() {
            return "{" +
                    "name='" + name + '\'' +
                    ", mac='" + mac + '\'' +
                    ", connect_type='" + connect_type + '\'' +
                    '}';
        }
    }
}

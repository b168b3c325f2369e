/*
 * Holds the router's name, CPU, memory, MAC and rx/tx figures, all as strings, so any numbers
 * arrive as text.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class GetRouterInfoResult {

    public String name;
    public String cpu;
    public String memory;
    public String mac;
    public String rx;
    public String tx;

    public GetRouterInfoResult(String name, String cpu, String memory, String mac, String rx, String tx) {
        this.name = name;
        this.cpu = cpu;
        this.memory = memory;
        this.mac = mac;
        this.rx = rx;
        this.tx = tx;
    }
}

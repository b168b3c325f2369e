/*
 * Pairs a MAC address string with a hostname string; both fields are public and can change after
 * construction.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class ConnectedPoint {
    public String mac;
    public String hostname;

    public ConnectedPoint(String mac, String hostname) {
        this.mac = mac;
        this.hostname = hostname;
    }
}

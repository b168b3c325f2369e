/*
 * Name and MAC pair shared by the client list result and the profile request.
 */
package tw.com.evderel.rt5010wmobileapi.bean;

public class ParentalControlProfileDevice {
    public String name;
    public String mac;

    public ParentalControlProfileDevice(String name, String mac) {
        this.name = name;
        this.mac = mac;
    }
}

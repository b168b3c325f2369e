/*
 * Reports SIM status, a message and success, all three as strings, so success is text rather than
 * a boolean.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PinCodeResult {

    public String sim_status;

    public String message;

    public String success;

    public PinCodeResult(String sim_status, String message, String success) {
        this.sim_status = sim_status;
        this.message = message;
        this.success = success;
    }
}

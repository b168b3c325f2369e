/*
 * Pairs a string name with a primitive int value, so value can never be null.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class NameValuePair {

    public String name;

    public int value;

    public NameValuePair(String name, int value) {
        this.name = name;
        this.value = value;
    }
}

/*
 * Renames the profile at a primitive int index to the given name string.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutProfileNameRequest {
    public int index;

    public String name;

    public PutProfileNameRequest(int index, String name) {
        this.index = index;
        this.name = name;
    }
}

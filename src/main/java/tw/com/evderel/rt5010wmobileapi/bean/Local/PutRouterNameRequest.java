/*
 * Wraps a single router name string as a request body.
 */
package tw.com.evderel.rt5010wmobileapi.bean.Local;

public class PutRouterNameRequest {

    public String name;

    public PutRouterNameRequest(String name) {
        this.name = name;
    }
}

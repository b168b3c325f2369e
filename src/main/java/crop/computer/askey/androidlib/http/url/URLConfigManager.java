/*
 * Contract for resolving a string key into a URLInfo describing an endpoint.
 */
package crop.computer.askey.androidlib.http.url;

public interface URLConfigManager {
    URLInfo findURL(String key);


}

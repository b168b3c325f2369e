/*
 * Immutable name and value of one HTTP request header; Request sets each pair on the connection
 * with setRequestProperty.
 */
package crop.computer.askey.androidlib.http.request;

public class HeaderField {
    private final String name;
    private final String value;

    public HeaderField(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

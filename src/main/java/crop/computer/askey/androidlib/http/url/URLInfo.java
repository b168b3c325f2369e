/*
 * Immutable parts of one endpoint and its HTTP method; BaseRemoteService builds the URL string
 * from it with DefaultURLStringUtil and passes getMethod to Request.
 */
package crop.computer.askey.androidlib.http.url;

/**
 * One endpoint of a URL config: scheme carries its "://", path its leading "/".
 */
public class URLInfo {
    private final String scheme;
    private final String host;
    private final String path;
    /**
     * Passed unchanged to setRequestMethod, so it must be an upper-case method name such as "GET".
     */
    private final String method;

    public URLInfo(String scheme, String host, String path, String method) {
        this.scheme = scheme;
        this.host = host;
        this.path = path;
        this.method = method;
    }

    public String getScheme() {
        return scheme;
    }

    public String getHost() {
        return host;
    }

    public String getPath() {
        return path;
    }

    public String getMethod() {
        return method;
    }
}

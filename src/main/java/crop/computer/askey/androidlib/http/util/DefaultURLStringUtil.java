/*
 * Builds a URL string by joining a URLInfo's scheme, host and path.
 */
package crop.computer.askey.androidlib.http.util;

import crop.computer.askey.androidlib.http.url.URLInfo;

public class DefaultURLStringUtil {
    public static String toString(URLInfo urlInfo)
    {
        // No separators are inserted, so each part must already carry its own.
        return urlInfo.getScheme()+urlInfo.getHost()+urlInfo.getPath();
    }
}

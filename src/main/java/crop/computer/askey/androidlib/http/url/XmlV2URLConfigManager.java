package crop.computer.askey.androidlib.http.url;

import android.content.Context;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads a V2 URL config from the app's assets:
 * {@code <url-config version="2"><server scheme="http://" host="h:p"/><url key="K" method="GET" path="/p"/>...</url-config>}.
 * A url may override scheme and host. Keys match exactly; an unknown key gives null.
 */
public class XmlV2URLConfigManager implements URLConfigManager {
    private final Map<String, URLInfo> urls = new HashMap<>();

    public XmlV2URLConfigManager(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            String scheme = "http://", host = "";
            for (int e = parser.getEventType(); e != XmlPullParser.END_DOCUMENT; e = parser.next()) {
                if (e != XmlPullParser.START_TAG) continue;
                if ("server".equals(parser.getName())) {
                    scheme = attr(parser, "scheme", scheme);
                    host = attr(parser, "host", host);
                } else if ("url".equals(parser.getName())) {
                    urls.put(parser.getAttributeValue(null, "key"), new URLInfo(attr(parser, "scheme", scheme),
                            attr(parser, "host", host), parser.getAttributeValue(null, "path"),
                            attr(parser, "method", "GET")));
                }
            }
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read URL config " + fileName, e);
        }
    }

    private static String attr(XmlPullParser parser, String name, String fallback) {
        String v = parser.getAttributeValue(null, name);
        return v != null ? v : fallback;
    }

    @Override
    public URLInfo findURL(String key) {
        return urls.get(key);
    }
}

/*
 * The constructor only stores the URL, method, headers, body, timeout and debug flag, and
 * getResponse does all the work: it opens an HttpURLConnection, applies them, reads the status and
 * the matching stream, and wraps the outcome in a Response. An IOException from any step becomes
 * an error Response rather than being thrown. The connection is disconnected in the finally block
 * whether the call succeeded or not.
 */
package crop.computer.askey.androidlib.http.request;

import android.util.Log;

import crop.computer.askey.androidlib.http.response.Response;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * One prepared HTTP request; getResponse runs it on the calling thread. A body is written only
 * for methods other than GET ("" sends an empty body).
 */
public class Request {
    private static final String TAG = "Request";
    /**
     * These defaults apply only when timeoutMillis is 0 or less; e.g. 5000 sets both connect and
     * read to 5 s, while 0 gives 10 s to connect and 20 s to read.
     */
    private static final int CONNECT_TIMEOUT = 10000;
    private static final int READ_TIMEOUT = 20000;

    private final String url;
    private final String method;
    private final List<HeaderField> headers;
    private final String body;
    private final int timeoutMillis;
    private final boolean debug;

    public Request(String url, String method, List<HeaderField> headers, String body, int timeoutMillis,
                   boolean debug) {
        this.url = url;
        this.method = method;
        this.headers = headers;
        this.body = body;
        this.timeoutMillis = timeoutMillis;
        this.debug = debug;
    }

    public Response getResponse() {
        if (debug) Log.d(TAG, method + " " + url + (body != null ? " body: " + body : ""));
        Response response;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setUseCaches(false);
            conn.setConnectTimeout(timeoutMillis > 0 ? timeoutMillis : CONNECT_TIMEOUT);
            conn.setReadTimeout(timeoutMillis > 0 ? timeoutMillis : READ_TIMEOUT);
            if (headers != null) {
                for (HeaderField h : headers) conn.setRequestProperty(h.getName(), h.getValue());
            }
            if (body != null && !"GET".equals(method)) {
                conn.setDoOutput(true);
                try (OutputStream out = conn.getOutputStream()) {
                    out.write(body.getBytes(StandardCharsets.UTF_8));
                }
            }
            int status = conn.getResponseCode();
            // A status of 400 or more reads the error stream, so a 404 body reaches Response as
            // the error message; a 3xx reads the input stream, but Response still marks it as an
            // error.
            response = new Response(status, read(status >= 400 ? conn.getErrorStream() : conn.getInputStream()));
        } catch (IOException e) {
            // Failures at any step (connect, write, status or read) end here; Response maps a
            // timeout to 4 and everything else to 6.
            response = new Response(e);
        } finally {
            if (conn != null) conn.disconnect();
        }
        if (debug) Log.d(TAG, method + " " + url + " -> " + (response.hasError()
                ? response.getErrorType() + " " + response.getErrorMessage() : response.getResult()));
        return response;
    }

    private static String read(InputStream in) throws IOException {
        // getErrorStream can return null when there is no error body, which becomes "" instead of
        // a NullPointerException.
        if (in == null) return "";
        try (InputStream is = in) {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            // Chunks are collected and decoded only once at the end, so a multi-byte UTF-8
            // character split across two 4 KB reads is not broken.
            for (int n; (n = is.read(b)) > 0; ) buf.write(b, 0, n);
            return buf.toString("UTF-8");
        }
    }
}

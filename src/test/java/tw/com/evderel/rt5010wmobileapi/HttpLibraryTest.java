/*
 * Checks the HTTP library's behaviour through a minimal BaseRemoteService subclass aimed at a
 * local HttpServer. The server logs each request as "METHOD URI body" and answers a fixed success
 * JSON. Service turns a key such as "PUT-OK" into method PUT and path "/ok", and adds a
 * {SESSION_TOKEN} placeholder in the query. The recorder notes which thread each success arrives
 * on. The single test then checks, in order, what a PUT and a GET put on the wire and how a reply
 * that outlasts the timeout is reported.
 */
package tw.com.evderel.rt5010wmobileapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import crop.computer.askey.androidlib.http.remoteservice.BaseRemoteService;
import crop.computer.askey.androidlib.http.request.ExecutorRequestManager;
import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.request.RequestManager;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.http.url.URLConfigManager;
import crop.computer.askey.androidlib.http.url.URLInfo;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The library's rules (crop.computer.askey.androidlib.http), through a minimal service against a
 * throwaway local HTTP server: "/ok" answers 200, "/slow" answers too late.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class HttpLibraryTest {
    private HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();

    static class Service extends BaseRemoteService {
        private final String host;

        Service(String host) {
            this.host = host;
        }

        @Override
        protected RequestManager injectRequestManager() {
            return new ExecutorRequestManager();
        }

        @Override
        protected URLConfigManager injectURLConfigManager() {
            // Splits the key at its first '-': "GET-SLOW" gives method "GET", passed as the last
            // URLInfo argument, and path "/slow". Keys must contain a '-', since indexOf would
            // otherwise return -1 and substring(0, -1) would throw.
            return key -> new URLInfo("http://", host, "/" + key.substring(key.indexOf('-') + 1).toLowerCase()
                    + "?token={SESSION_TOKEN}", key.substring(0, key.indexOf('-')));
        }

        @Override
        protected String interceptURLString(String url) {
            return null;
        }

        void call(String key, String body, int timeoutMillis, RequestCallback cb) {
            invoke(key, null, null, body, timeoutMillis, cb);
        }
    }

    private final RequestCallback recorder = new RequestCallback() {
        @Override
        public void onSuccess(String key, Response response, String result) {
            // The thread name is appended as the last word so that the test can check the success
            // was not delivered on "main".
            results.add("ok " + key + " " + result + " " + Thread.currentThread().getName());
        }

        @Override
        public void onFail(String key, Response response, int errorType, String errorMessage) {
            results.add("fail " + key + " " + errorType + " " + errorMessage);
        }
    };

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached thread pool lets the server take a request while the "/slow" handler is still
        // sleeping.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            // The whole body is read before replying. received keeps each request in arrival order
            // for the index-based assertions.
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            received.add(ex.getRequestMethod() + " " + ex.getRequestURI() + " " + body);
            String path = ex.getRequestURI().getPath();
            if (path.equals("/slow")) {
                try {
                    // 1500 ms is well past the 300 ms timeout the test gives the GET-SLOW call, so
                    // the client gives up first.
                    Thread.sleep(1500);
                } catch (InterruptedException ignored) {
                }
            }
            byte[] reply = "{\"status\":\"success\"}".getBytes(StandardCharsets.UTF_8);
            try {
                ex.sendResponseHeaders(200, reply.length);
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(reply);
                }
            } catch (java.io.IOException ignored) {
                // the client gave up (timeout test)
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // stop(0) closes the server without waiting. Each test gets a fresh server and port from
        // startServer.
        server.stop(0);
    }

    private String host() {
        return "127.0.0.1:" + server.getAddress().getPort();
    }

    private String next() throws InterruptedException {
        return results.poll(5, TimeUnit.SECONDS);
    }

    @Test
    public void bodyOnlyOffGet_placeholderSentEncoded_readTimeoutIs4() throws Exception {
        Service service = new Service(host());
        service.call("PUT-OK", "{\"a\":1}", 0, recorder);
        String ok = next();
        assertTrue(ok, ok.startsWith("ok PUT-OK {\"status\":\"success\"} "));
        assertNotEquals("main", ok.substring(ok.lastIndexOf(' ') + 1)); // delivered on the worker
        // The body arrives as sent, and the placeholder reaches the server unreplaced and
        // percent-encoded as %7BSESSION_TOKEN%7D.
        assertEquals("PUT /ok?token=%7BSESSION_TOKEN%7D {\"a\":1}", received.get(0));
        service.call("GET-OK", "ignored", 0, recorder);
        next();
        // The GET was given a body, but the server logged nothing after the URI, which shows the
        // body was not sent for GET.
        assertEquals("GET /ok?token=%7BSESSION_TOKEN%7D ", received.get(1));

        // A 300 ms timeout against the sleeping "/slow" handler is expected to fail as errorType 4
        // followed by the SocketTimeoutException text.
        service.call("GET-SLOW", null, 300, recorder);
        String timeout = next();
        assertTrue(timeout, timeout.startsWith("fail GET-SLOW 4 java.net.SocketTimeoutException"));
    }
}

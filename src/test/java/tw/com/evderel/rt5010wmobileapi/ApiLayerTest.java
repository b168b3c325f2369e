/*
 * Exercises the app's local router API, account service and device-binding service through their
 * asynchronous callbacks. Every callback is turned into one text line on a blocking queue, and
 * each test reads those lines in order. The tests check that local calls change the router state
 * held behind Stubs: a set value is read back, and the refused, disabled, router-down and
 * token-preference cases are covered. Cloud calls are checked against the accounts, tokens and
 * devices that CloudStub keeps. One test routes the cloud requests through a proxy to a local
 * HttpServer so that their headers can be inspected.
 */
package tw.com.evderel.rt5010wmobileapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.evderel.rt5010w.TestSupport;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import crop.computer.askey.androidlib.http.remoteservice.ServiceDataReceiver;
import crop.computer.askey.androidlib.http.request.RequestCallback;
import crop.computer.askey.androidlib.http.response.Response;
import crop.computer.askey.androidlib.util.JSONParserUtil;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.Stubs;
import tw.com.evderel.rt5010wmobileapi.bean.Local.GetRouterInfoResult;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.AttachDeviceRequest;
import tw.com.evderel.rt5010wmobileapi.bean.Remote.LoginResponse;
import tw.com.evderel.rt5010wmobileapi.localapi.RT5010wMobileAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileAIOTRemoteAPIImp;
import tw.com.evderel.rt5010wmobileapi.remoteapi.RT5010wMobileRemoteAPIImp;

/**
 * The three API classes against the stand-ins: a set call changes what the matching get returns,
 * then the library's rules as the app meets them. Plain Application: setEnv is done here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ApiLayerTest {
    /**
     * Both the recorder and the registered data receiver append here. Because it is a blocking
     * queue, next() can wait for a result that another thread delivers.
     */
    private final BlockingQueue<String> results = new LinkedBlockingQueue<>();
    private RT5010wMobileAPIImp local;
    private RT5010wMobileRemoteAPIImp account;
    private RT5010wMobileAIOTRemoteAPIImp binding;

    /**
     * onSuccess is formatted as "ok <key> <result>" and onFail as "fail <key> <errorType>
     * <errorMessage>", so assertions can match prefixes such as "ok GET-LED " or "fail POST-LOGOUT
     * 401 ".
     */
    private final RequestCallback recorder = new RequestCallback() {
        @Override
        public void onSuccess(String key, Response response, String result) {
            results.add("ok " + key + " " + result);
        }

        @Override
        public void onFail(String key, Response response, int errorType, String errorMessage) {
            results.add("fail " + key + " " + errorType + " " + errorMessage);
        }
    };

    @Before
    public void setUp() {
        TestSupport.reset();
        local = RT5010wMobileAPIImp.getInstance(TestSupport.app());
        account = RT5010wMobileRemoteAPIImp.getInstance(TestSupport.app());
        account.setEnv("prod");
        binding = RT5010wMobileAIOTRemoteAPIImp.getInstance(TestSupport.app());
        binding.setEnv("prod");
    }

    /**
     * Waits up to five seconds for the next callback line and fails the test with "no callback"
     * when none arrives, so a call that never answers cannot hang the run.
     */
    private String next() throws InterruptedException {
        String r = results.poll(5, TimeUnit.SECONDS);
        assertTrue("no callback", r != null);
        return r;
    }

    /**
     * Drops the first two space-separated words and returns the rest. For "ok POST-LOGIN {...}"
     * the inner indexOf finds the space at 2, the outer one finds the space at 13 after the
     * 10-character key, and the substring starts at 14. It is only meaningful for success lines,
     * where the result follows the key.
     */
    private String body(String result) {
        return result.substring(result.indexOf(' ', result.indexOf(' ') + 1) + 1);
    }

    @Test
    public void routerNameSetIsReadBack() throws Exception {
        // The name goes out as PUT-TABLE_DATA-ROUTER_INFO, which RouterStub stores in its name
        // field. The GET that follows returns that field, so the parsed GetRouterInfoResult must
        // hold the new value.
        local.setRouterName("Den Router", recorder);
        assertTrue(next().startsWith("ok PUT-TABLE_DATA-ROUTER_INFO "));
        local.getRouterInfo(recorder);
        assertEquals("Den Router", JSONParserUtil.fromJson(body(next()), GetRouterInfoResult.class).name);
    }

    @Test
    public void logoutEndsTheLoginToken() throws Exception {
        account.login(Stubs.EMAIL, Stubs.PASSWORD, recorder);
        // The access token from the login reply is cached so that the logout call carries it.
        // CloudStub's POST-LOGOUT removes that token from its tokens map.
        account.cacheSessionToken(JSONParserUtil.fromJson(body(next()), LoginResponse.class).accessToken);
        account.logout(recorder);
        assertTrue(next().startsWith("ok POST-LOGOUT "));
        // The same token is sent a second time and is no longer in the map. The expected failure
        // is therefore HTTP 401 with 100004 in the message, which is the body CloudStub's
        // expired() builds.
        account.logout(recorder);
        String again = next();
        assertTrue(again, again.startsWith("fail POST-LOGOUT 401 ") && again.contains("100004"));
    }

    @Test
    public void attachedRouterIsListedUntilDetached() throws Exception {
        // The binding client is given the token returned by TestSupport.loginAs(). The router's
        // certificate id is passed first to attach and is also the id that detach sends. CloudStub
        // lists the device by uniqueId only until POST-DETACH removes that id.
        binding.cacheSessionToken(TestSupport.loginAs());
        String cert = Stubs.router().certificateId, uid = Stubs.router().uniqueId;
        binding.attach(Collections.singletonList(new AttachDeviceRequest.Device(cert, "router", "RT5010W", uid)), recorder);
        assertTrue(next().startsWith("ok POST-ATTACH "));
        binding.devices(recorder);
        assertTrue(next().contains("\"uniqueId\":\"" + uid + "\""));
        binding.detach(Collections.singletonList(cert), recorder);
        assertTrue(next().startsWith("ok POST-DETACH "));
        binding.devices(recorder);
        assertFalse(next().contains(uid));
    }

    @Test
    public void keyAndErrorsReachTheCallback_receiverGetsCallbackLessResults_disabledSendsNothing() throws Exception {
        // With GET-LED refused, the callback receives the HTTP status 400 as errorType and the raw
        // JSON error body as errorMessage.
        Stubs.refuse("GET-LED");
        local.getLedStatusResult(recorder);
        assertEquals("fail GET-LED 400 {\"status\":\"error\",\"errorCode\":\"ERR_REFUSED\",\"errorMessage\":\"refused\"}",
                next());

        // getOnboardStatus takes no callback, so its result reaches this receiver instead. The
        // receiver writes lines in the recorder's format onto the same queue, so next() reads them
        // too.
        local.registerDataReceiver(new ServiceDataReceiver() {
            @Override
            public void onSuccess(String key, String content) {
                results.add("ok " + key + " " + content);
            }

            @Override
            public void onFail(String key, int errorType, String errorMessage) {
                results.add("fail " + key + " " + errorType + " " + errorMessage);
            }
        });
        local.getOnboardStatus();
        String onboard = next();
        // GET-ONBOARD_STATUS is the one key RouterStub answers without checking the token, and its
        // reply carries unique_id.
        assertTrue(onboard, onboard.startsWith("ok GET-ONBOARD_STATUS ") && onboard.contains(Stubs.router().uniqueId));

        // While calls are disabled, nothing may be sent: no callback arrives within 300 ms, and
        // the PUT-LED count stays 0. Calls are enabled again because the last step needs a real
        // request.
        local.setEnabledAPICall(false);
        local.setLedStatusRequest(false, recorder);
        assertNull(results.poll(300, TimeUnit.MILLISECONDS));
        assertEquals(0, Stubs.calls("PUT-LED"));
        local.setEnabledAPICall(true);

        // With the router down the request cannot connect. The failure is expected as errorType 6
        // followed by the ConnectException text, not an HTTP status.
        Stubs.down(Stubs.ROUTER);
        local.getLedStatusResult(recorder);
        String refused = next();
        assertTrue(refused, refused.startsWith("fail GET-LED 6 java.net.ConnectException"));
    }

    @Test
    public void sessionTokenComesFromThePreference() throws Exception {
        local.getLedStatusResult(recorder); // no token yet: the placeholder still makes a valid request
        assertTrue(next().startsWith("ok GET-LED "));
        // A token stored under rt5010token in the RT5010TOKEN preference is sent with the next
        // request. RouterStub answers any non-empty token other than its uniqueId with 401 and
        // ERR_SESSION.
        TestSupport.app().getSharedPreferences("RT5010TOKEN", Context.MODE_PRIVATE).edit()
                .putString("rt5010token", "not-the-router").commit();
        local.getLedStatusResult(recorder);
        String wrong = next();
        assertTrue(wrong, wrong.startsWith("fail GET-LED 401 ") && wrong.contains("ERR_SESSION"));
    }

    @Test
    public void cloudCallsCarryTheirHeaders() throws Exception {
        List<Headers> seen = new CopyOnWriteArrayList<>();
        // Bound to port 0 so the system picks a free port. The handler records each request's
        // headers and answers 200 with no body.
        HttpServer spy = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        spy.createContext("/", ex -> {
            seen.add(ex.getRequestHeaders());
            ex.sendResponseHeaders(200, -1);
            ex.close();
        });
        spy.start();
        // The old selector is kept so that the finally block can restore it and stop the server,
        // even when a call or next() fails. The default ProxySelector is shared by the whole JVM.
        ProxySelector old = ProxySelector.getDefault();
        ProxySelector.setDefault(new ProxySelector() { // every request goes to the spy
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, spy.getAddress()));
            }

            @Override
            public void connectFailed(URI uri, SocketAddress sa, IOException ioe) {
            }
        });
        try {
            binding.cacheSessionToken("tok-1");
            binding.devices(recorder);
            // Waiting for each callback before the next call keeps the requests one at a time.
            // That fixes the order in seen: the devices request first, then the login request.
            next();
            account.login(Stubs.EMAIL, Stubs.PASSWORD, recorder);
            next();
        } finally {
            ProxySelector.setDefault(old);
            spy.stop(0);
        }
        Headers devices = seen.get(0), login = seen.get(1);
        assertEquals("Bearer tok-1", devices.getFirst("Authorization"));
        // The x-key-hash value must split on ';' into exactly three parts.
        assertEquals(3, devices.getFirst("x-key-hash").split(";").length);
        assertTrue(devices.containsKey("x-api-key") && !devices.containsKey("x-client-id"));
        assertNull(login.getFirst("Authorization"));
        assertTrue(login.containsKey("x-key-hash") && login.containsKey("x-api-key") && login.containsKey("x-client-id"));
    }
}

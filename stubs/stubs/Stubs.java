// Stand-ins' HTTP servers (test code, not part of the app): route requests for the router and the two cloud services to their stand-ins.
package stubs;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Runs the stand-ins in this JVM: RouterStub (the router's local HTTP API) and CloudStub (the cloud account
 * and device-binding services), each on the host/port that the app's own URL config XML names
 * (src/main/assets), mapping every request back to its endpoint key through those XMLs. Tests control and
 * read them through the static methods here (see /work/devtools/STUBS-API.md).
 */
public final class Stubs {
    public static final String ROUTER = "router", ACCOUNT = "account", BINDING = "binding";
    public static final String EMAIL = CloudStub.SEED_EMAIL, PASSWORD = CloudStub.SEED_PASSWORD;
    static final Gson GSON = new Gson();

    static final class Reply {
        static final Reply DROP = new Reply(0, "");
        final int status;
        final String body;

        Reply(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static final class Route {
        final String key, method;
        final Pattern path;

        Route(String key, String method, String path) {
            this.key = key;
            this.method = method;
            // placeholders such as {{DEVICEID}} match one path segment
            this.path = Pattern.compile(("\\Q" + path + "\\E").replaceAll("\\{+[A-Z_]+}+", "\\\\E[^/]+\\\\Q"));
        }
    }

    private static final class Service {
        final String name;
        String host;
        int port;
        final List<Route> routes = new ArrayList<>();
        HttpServer server;

        Service(String name) {
            this.name = name;
        }
    }

    private static final Object LOCK = new Object();
    private static final Map<String, Service> services = new LinkedHashMap<>();
    private static final Map<String, Reply> refusals = new HashMap<>();
    private static final List<String> log = new ArrayList<>();
    private static final Map<String, String> lastBodies = new HashMap<>();
    private static final AtomicInteger inFlight = new AtomicInteger();
    private static RouterStub router = new RouterStub();
    private static CloudStub cloud = new CloudStub();

    private Stubs() {
    }

    /** Stand-alone run: java -cp ... stubs.Stubs */
    public static void main(String[] args) throws InterruptedException {
        start();
        for (Service s : services.values()) System.out.println(s.name + " stand-in on http://" + s.host);
        Thread.currentThread().join();
    }

    /**
     * Starts the three servers once. Robolectric may load this class once per sandbox: servers started by
     * another class loader (kept in the system properties) are stopped and replaced by this loader's.
     */
    public static synchronized void start() {
        Properties p = System.getProperties();
        if (p.get("stubs.owner") == Stubs.class.getClassLoader() && !services.isEmpty()) return;
        Object old = p.get("stubs.servers");
        if (old instanceof List) for (Object s : (List<?>) old) ((HttpServer) s).stop(0);
        p.put("stubs.servers", new ArrayList<HttpServer>());
        p.put("stubs.owner", Stubs.class.getClassLoader());
        if (services.isEmpty()) {
            String env = cloudEnv();
            load(ROUTER, "rt5010w_mobile_api_url.xml");
            load(ACCOUNT, "rt5010w_mobile_remote_api_url_" + env + ".xml");
            load(BINDING, "rt5010w_mobile_remote_aiot_api_url_" + env + ".xml");
        }
        for (Service s : services.values()) {
            s.server = null;
            up(s.name);
        }
    }

    /** Seed state for router and cloud, every server up, no refusals, empty call log. */
    public static void reset() {
        start();
        synchronized (LOCK) {
            router = new RouterStub();
            cloud = new CloudStub();
            refusals.clear();
            log.clear();
            lastBodies.clear();
        }
        for (String s : services.keySet()) up(s);
    }

    public static RouterStub router() {
        return router;
    }

    public static CloudStub cloud() {
        return cloud;
    }

    /** Stops a server: the app's calls to it are refused (errorType 6). */
    public static synchronized void down(String service) {
        Service s = services.get(service);
        if (s.server == null) return;
        s.server.stop(0);
        servers().remove(s.server);
        s.server = null;
    }

    public static synchronized void up(String service) {
        Service s = services.get(service);
        if (s.server != null) return;
        try {
            s.server = HttpServer.create(new InetSocketAddress(s.host.split(":")[0], s.port), 0);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in " + service + " cannot listen on " + s.host, e);
        }
        s.server.createContext("/", ex -> serve(s, ex));
        s.server.start();
        servers().add(s.server);
    }

    public static synchronized boolean isUp(String service) {
        return services.get(service).server != null;
    }

    /** The key answers with its service's error body: router 400 ERR_REFUSED, cloud 500/100000. */
    public static void refuse(String key) {
        refuse(key, serviceOf(key) == services.get(ROUTER) ? 400 : 500, serviceOf(key) == services.get(ROUTER) ? "ERR_REFUSED" : "100000");
    }

    /** The key answers status with errorCode code (router: "ERR_..."; cloud: a number such as "101002"). */
    public static void refuse(String key, int status, String code) {
        Reply r = serviceOf(key) == services.get(ROUTER) ? RouterStub.error(status, code, "refused")
                : CloudStub.error(status, Integer.parseInt(code), "Refused", "refused");
        synchronized (LOCK) {
            refusals.put(key, r);
        }
    }

    public static void allow(String key) {
        synchronized (LOCK) {
            refusals.remove(key);
        }
    }

    public static int calls(String key) {
        synchronized (LOCK) {
            int n = 0;
            for (String k : log) if (k.equals(key)) n++;
            return n;
        }
    }

    public static List<String> log() {
        synchronized (LOCK) {
            return new ArrayList<>(log);
        }
    }

    /** Raw body of the last request for key ("" for none). */
    public static String lastBody(String key) {
        synchronized (LOCK) {
            return lastBodies.getOrDefault(key, "");
        }
    }

    public static int inFlight() {
        return inFlight.get();
    }

    /** Binds the router to the account at the binding service and marks it bound and onboarded. */
    public static void bindRouter(String email) {
        synchronized (LOCK) {
            cloud.attach(email, router.certificateId, router.uniqueId, router.model, router.type);
            router.binding = true;
            router.onboarded = true;
        }
    }

    /** HTTP GET of a link (e.g. a mail's confirmation link); returns the status. */
    public static int visit(String url) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
            int status = c.getResponseCode();
            c.disconnect();
            return status;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    // ---- plumbing -----------------------------------------------------------------------------
    private static void serve(Service s, HttpExchange ex) throws IOException {
        inFlight.incrementAndGet();
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            String path = ex.getRequestURI().getPath();
            Map<String, String> query = query(ex.getRequestURI().getRawQuery());
            String auth = ex.getRequestHeaders().getFirst("Authorization");
            String bearer = auth != null && auth.startsWith("Bearer ") ? auth.substring(7).trim() : null;
            Reply r = null;
            synchronized (LOCK) {
                String key = null;
                for (Route rt : s.routes)
                    if (rt.method.equalsIgnoreCase(ex.getRequestMethod()) && rt.path.matcher(path).matches()) key = rt.key;
                if (key == null) {
                    r = s.name.equals(ACCOUNT) && path.equals("/confirm") ? cloud.confirmLink(query.get("code"))
                            : new Reply(404, "no endpoint " + ex.getRequestMethod() + " " + path);
                } else {
                    log.add(key);
                    lastBodies.put(key, body);
                    r = refusals.get(key);
                }
                if (r == null) {
                    try {
                        JsonObject in = body.isBlank() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
                        if (s.name.equals(ROUTER)) {
                            String token = query.get("token");
                            r = router.handle(key, in, token == null || token.equals("{SESSION_TOKEN}") ? null : token);
                        } else if (s.name.equals(ACCOUNT)) {
                            r = cloud.account(key, in, bearer, "http://" + s.host);
                        } else {
                            r = cloud.binding(key, in, bearer, path);
                        }
                    } catch (RuntimeException e) {
                        r = s.name.equals(ROUTER) ? RouterStub.error(400, "ERR_BAD_REQUEST", e.toString())
                                : CloudStub.error(400, 100001, "Bad request", e.toString());
                    }
                }
            }
            if (r == Reply.DROP) {
                ex.close(); // no answer: the connection just closes
                return;
            }
            byte[] b = r.body.getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(r.status, b.length == 0 ? -1 : b.length);
            ex.getResponseBody().write(b);
            ex.close();
        } finally {
            inFlight.decrementAndGet();
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(kv.substring(0, i), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static Service serviceOf(String key) {
        for (Service s : services.values()) for (Route r : s.routes) if (r.key.equals(key)) return s;
        throw new IllegalArgumentException("no endpoint key " + key);
    }

    @SuppressWarnings("unchecked")
    private static List<HttpServer> servers() {
        return (List<HttpServer>) System.getProperties().get("stubs.servers");
    }

    private static String cloudEnv() {
        try {
            Object env = Class.forName("com.evderel.rt5010w.BuildConfig").getField("FLAVOR_cloud").get(null);
            return "qat".equals(env) ? "qat" : "prod";
        } catch (ReflectiveOperationException e) {
            return "prod";
        }
    }

    /** Reads one of the app's URL config XMLs: the server's host and every key's method and path. */
    private static void load(String name, String file) {
        Service s = new Service(name);
        try (InputStream in = open(file)) {
            Document d = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(in);
            s.host = ((Element) d.getElementsByTagName("server").item(0)).getAttribute("host");
            s.port = Integer.parseInt(s.host.substring(s.host.lastIndexOf(':') + 1));
            NodeList urls = d.getElementsByTagName("url");
            for (int i = 0; i < urls.getLength(); i++) {
                Element u = (Element) urls.item(i);
                s.routes.add(new Route(u.getAttribute("key"), u.getAttribute("method"), u.getAttribute("path").split("\\?")[0]));
            }
        } catch (Exception e) {
            throw new IllegalStateException("cannot read URL config " + file, e);
        }
        services.put(name, s);
    }

    private static InputStream open(String file) throws IOException {
        File f = new File(System.getProperty("stubs.assets", "src/main/assets"), file);
        if (f.isFile()) return new FileInputStream(f);
        InputStream in = Stubs.class.getClassLoader().getResourceAsStream(file);
        if (in == null) throw new IOException(f + " not found");
        return in;
    }
}

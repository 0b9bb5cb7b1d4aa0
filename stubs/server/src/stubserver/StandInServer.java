// Stand-in for the app's backend, for local runs and tests: entry point, request dispatch and test hooks.
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import stubserver.Http.ApiError;
import stubserver.Http.Reply;
import stubserver.Http.Req;

/**
 * Serves the app's backend endpoints on 127.0.0.1 from the data files, keeping accounts and
 * their lists in memory. Paths are matched by their tail, so any service sub-path in front
 * ("users/", "b2c/", "config/", ...) is accepted. Requests are handled one at a time.
 */
public final class StandInServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Accounts accounts;
    private final CatalogRoutes catalog;
    private final PaywallRoutes paywall;
    private final AnalyticsRoutes analytics = new AnalyticsRoutes();
    private final Http.Router router = new Http.Router();
    private final boolean log = Boolean.getBoolean("stubserver.log");

    private StandInServer(int port) throws IOException {
        Data data = Data.load();
        accounts = new Accounts(data);
        catalog = new CatalogRoutes(data, accounts);
        catalog.register(router);
        new UserRoutes(data, accounts, catalog).register(router);
        (paywall = new PaywallRoutes(data, accounts)).register(router);
        analytics.register(router);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts on 127.0.0.1 at the given port; 0 picks a free port. */
    public static StandInServer start(int port) throws IOException {
        return new StandInServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test hook: every access token issued so far stops working; refresh tokens still do. */
    public void expireTokens() {
        accounts.expireAll();
    }

    /**
     * Test hook: the account may now be used on [devices] devices (its plan changed); a device signed
     * in after the first [devices] is refused its next token refresh (423).
     */
    public void limitDevices(String userEmail, int devices) {
        accounts.limitDevices(userEmail, devices);
    }

    /** Test hook: the account counts as subscribed (subscriptions listed, all issues readable). */
    public void grantSubscription(String userEmail) {
        accounts.grant(userEmail, true);
    }

    public void revokeSubscription(String userEmail) {
        accounts.grant(userEmail, false);
    }

    /** Test hook: the Play account holds a subscription to the Play product [productId]; returns its purchase token. */
    public String grantPlayPurchase(String productId) {
        return paywall.grant(productId);
    }

    /** The base plans of the Play checkouts started so far, in order. */
    public java.util.List<String> playCheckouts() {
        return paywall.checkouts();
    }

    /** The analytics events the app posted to the events service so far, each decoded, with its kind. */
    public java.util.List<com.google.gson.JsonObject> receivedEvents() {
        return analytics.events();
    }

    /** Test hook: app version [version] is released; older apps asking `appversion` are offered it. */
    public void releaseAppVersion(String version) {
        catalog.releaseAppVersion(version);
    }

    /** Test hook: the locales call fails from now on (500). */
    public void failLocales() {
        catalog.localesDown = true;
    }

    /** Test hook: the token a password-reset request made for this email (sent by mail in real life). */
    public String passwordResetToken(String userEmail) {
        return accounts.lastResetToken(userEmail);
    }

    /** Usage: StandInServer [port]; prints the base URL and serves until killed. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        StandInServer s = start(port);
        Runtime.getRuntime().addShutdownHook(new Thread(s::stop));
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }

    /** The session of the request's "Authorization: Bearer <token>", or null. */
    static Accounts.Session sessionOf(Accounts accounts, Req r) {
        if (r.session == null) {
            String h = r.header("Authorization");
            if (h != null && h.regionMatches(true, 0, "Bearer ", 0, 7)) {
                r.session = accounts.byAccessToken(h.substring(7).trim());
            }
        }
        return r.session;
    }

    private void handle(HttpExchange ex) throws IOException {
        try (ex) {
            String host = ex.getRequestHeaders().getFirst("Host");
            String base = "http://" + (host == null ? "127.0.0.1:" + port() : host);
            Reply reply;
            Req r = null;
            try {
                r = new Req(ex, base);
                reply = dispatch(r);
            } catch (ApiError e) {
                reply = Reply.json(e.status, e.body);
            } catch (RuntimeException e) {
                e.printStackTrace();
                reply = Reply.json(500, new ApiError(500, "Internal Server Error", String.valueOf(e)).body);
            }
            byte[] body = reply.body;
            if (reply.contentType != null && reply.contentType.startsWith("application/json")) {
                body = new String(body, StandardCharsets.UTF_8).replace("{{base}}", base).getBytes(StandardCharsets.UTF_8);
            }
            if (reply.contentType != null) {
                ex.getResponseHeaders().set("Content-Type", reply.contentType);
            }
            if (reply.location != null) {
                ex.getResponseHeaders().set("Location", reply.location);
            }
            if (reply.status == 401) {
                ex.getResponseHeaders().set("WWW-Authenticate", "Bearer");
            }
            if (log) {
                System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + reply.status);
            }
            ex.sendResponseHeaders(reply.status, body.length == 0 ? -1 : body.length);
            if (body.length > 0) {
                try (OutputStream out = ex.getResponseBody()) {
                    out.write(body);
                }
            }
        }
    }

    private Reply dispatch(Req r) throws IOException {
        int n = r.segments.size();
        String last = n == 0 ? "" : r.segments.get(n - 1);
        if (r.method.equals("GET") && r.segments.contains("media") && last.endsWith(".png")) {
            return new Reply(200, Png.forName(String.join("/", r.segments)), "image/png");
        }
        if (r.method.equals("GET") && r.segments.contains("media") && last.endsWith(".wav")) {
            return new Reply(200, Wav.forName(String.join("/", r.segments)), "audio/wav");
        }
        if (r.method.equals("GET") && r.segments.contains("static")) {
            String html = "<html><body><p>Stand-in page: " + last.replaceAll("[^A-Za-z0-9_-]", "") + "</p></body></html>";
            return new Reply(200, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }
        if (r.segments.isEmpty() && r.method.equals("POST")) {
            r.segments.add("events"); // the events service may be resolved to a bare host
        }
        Http.Handler h = router.find(r);
        Object result;
        synchronized (accounts) {
            result = h.handle(r);
        }
        if (result == null) {
            return Reply.empty(200);
        }
        if (result instanceof Reply) {
            return (Reply) result;
        }
        return Reply.json(200, (com.google.gson.JsonElement) result);
    }
}

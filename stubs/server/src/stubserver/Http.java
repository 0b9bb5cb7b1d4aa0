// Stand-in for the app's backend, for local runs and tests: request, reply and tail-path routing helpers.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Http {
    private Http() {
    }

    /** Nulls are written out: the app's JSON decoder wants nullable fields without defaults present. */
    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** An error answer; its body has the shape of the app's ApiErrorEntity unless a body is given. */
    static final class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JsonElement body;

        ApiError(int status, String title, String detail) {
            super(status + " " + detail);
            this.status = status;
            JsonObject o = new JsonObject();
            o.addProperty("title", title);
            o.addProperty("status", status);
            o.addProperty("detail", detail);
            o.add("reason", null);
            this.body = o;
        }

        ApiError(int status, JsonElement body) {
            super(String.valueOf(status));
            this.status = status;
            this.body = body;
        }
    }

    static ApiError badRequest(String detail) {
        return new ApiError(400, "Bad Request", detail);
    }

    static ApiError unauthorized(String detail) {
        return new ApiError(401, "Unauthorized", detail);
    }

    static ApiError forbidden(String detail) {
        return new ApiError(403, "Forbidden", detail);
    }

    static ApiError notFound(String detail) {
        return new ApiError(404, "Not Found", detail);
    }

    static ApiError conflict(String detail) {
        return new ApiError(409, "Conflict", detail);
    }

    /** A reply with a status and raw bytes; handlers may also return a JsonElement (200) or null (200, empty). */
    static final class Reply {
        final int status;
        final byte[] body;
        final String contentType;
        String location; // the Location header of a redirect

        Reply(int status, byte[] body, String contentType) {
            this.status = status;
            this.body = body;
            this.contentType = contentType;
        }

        /** A 302 to [url], as a web page answers a form it has accepted. */
        static Reply redirect(String url) {
            Reply r = new Reply(302, new byte[0], null);
            r.location = url;
            return r;
        }

        static Reply html(int status, String html) {
            return new Reply(status, html.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
        }

        static Reply json(int status, JsonElement e) {
            return new Reply(status, GSON.toJson(e).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
        }

        static Reply empty(int status) {
            return new Reply(status, new byte[0], null);
        }
    }

    interface Handler {
        Object handle(Req r) throws IOException;
    }

    /** One parsed request. Path placeholders come from the matched route, query values from the URL. */
    static final class Req {
        final HttpExchange ex;
        final String method;
        final List<String> segments;
        final Map<String, List<String>> query;
        final byte[] body;
        final String baseUrl;
        final Map<String, String> params = new HashMap<>();
        Accounts.Session session;

        Req(HttpExchange ex, String baseUrl) throws IOException {
            this.ex = ex;
            this.method = ex.getRequestMethod().toUpperCase();
            this.segments = splitPath(ex.getRequestURI().getRawPath());
            this.query = parseQuery(ex.getRequestURI().getRawQuery());
            this.body = ex.getRequestBody().readAllBytes();
            this.baseUrl = baseUrl;
        }

        String p(String name) {
            return params.get(name);
        }

        int pInt(String name) {
            try {
                return Integer.parseInt(params.get(name));
            } catch (NumberFormatException e) {
                throw notFound("Unknown id: " + params.get(name));
            }
        }

        String q(String name) {
            List<String> v = query.get(name);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        List<String> qAll(String name) {
            return query.getOrDefault(name, List.of());
        }

        int qInt(String name, int def) {
            String v = q(name);
            if (v == null || v.isEmpty()) {
                return def;
            }
            try {
                return Integer.parseInt(v.trim());
            } catch (NumberFormatException e) {
                throw badRequest("Query parameter " + name + " is not a number");
            }
        }

        String header(String name) {
            return ex.getRequestHeaders().getFirst(name);
        }

        String bodyText() {
            return new String(body, StandardCharsets.UTF_8);
        }

        JsonElement json() {
            if (body.length == 0) {
                throw badRequest("A JSON body is required");
            }
            try {
                return JsonParser.parseString(bodyText());
            } catch (RuntimeException e) {
                throw badRequest("The body is not valid JSON");
            }
        }

        JsonObject jsonObject() {
            JsonElement e = json();
            if (!e.isJsonObject()) {
                throw badRequest("A JSON object is expected");
            }
            return e.getAsJsonObject();
        }
    }

    static List<String> splitPath(String rawPath) {
        List<String> out = new ArrayList<>();
        if (rawPath == null) {
            return out;
        }
        for (String s : rawPath.split("/")) {
            if (!s.isEmpty()) {
                out.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
            }
        }
        return out;
    }

    static Map<String, List<String>> parseQuery(String raw) {
        Map<String, List<String>> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            out.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
        return out;
    }

    /**
     * Routes match the tail of the request path, so any leading segments (a service sub-path, an
     * environment prefix) are ignored. Among matches the longest pattern wins, then the one with
     * more literal segments.
     */
    static final class Router {
        private static final class Route {
            final String method;
            final String pattern;
            final String[] parts;
            final int literals;
            final Handler handler;

            Route(String method, String pattern, Handler handler) {
                this.method = method;
                this.pattern = pattern;
                this.parts = pattern.split("/");
                int n = 0;
                for (String p : parts) {
                    if (!p.startsWith("{")) {
                        n++;
                    }
                }
                this.literals = n;
                this.handler = handler;
            }

            boolean matches(List<String> segs, Map<String, String> params) {
                int offset = segs.size() - parts.length;
                if (offset < 0) {
                    return false;
                }
                for (int i = 0; i < parts.length; i++) {
                    String seg = segs.get(offset + i);
                    if (parts[i].startsWith("{")) {
                        params.put(parts[i].substring(1, parts[i].length() - 1), seg);
                    } else if (!parts[i].equals(seg)) {
                        return false;
                    }
                }
                return true;
            }

            boolean better(Route o) {
                return o == null || parts.length > o.parts.length
                    || (parts.length == o.parts.length && literals > o.literals);
            }
        }

        private final List<Route> routes = new ArrayList<>();

        void add(String method, String pattern, Handler h) {
            routes.add(new Route(method, pattern, h));
        }

        /** Finds the handler for the request and fills its path params; throws 404 or 405. */
        Handler find(Req r) {
            Route best = null;
            Map<String, String> bestParams = null;
            boolean otherMethod = false;
            for (Route route : routes) {
                Map<String, String> params = new HashMap<>();
                if (!route.matches(r.segments, params)) {
                    continue;
                }
                if (!route.method.equals(r.method) && !route.method.equals("*")) {
                    otherMethod = true;
                    continue;
                }
                if (route.better(best)) {
                    best = route;
                    bestParams = params;
                }
            }
            if (best == null) {
                if (otherMethod) {
                    throw new ApiError(405, "Method Not Allowed", r.method + " is not served here");
                }
                throw notFound("No such endpoint: /" + String.join("/", r.segments));
            }
            r.params.putAll(bestParams);
            return best.handler;
        }
    }
}

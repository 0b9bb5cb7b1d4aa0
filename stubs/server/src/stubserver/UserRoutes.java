// Stand-in for the app's backend, for local runs and tests: account, login and per-user endpoints.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import stubserver.Http.Reply;
import stubserver.Http.Req;

/** Login, sign-up, password, profile and "me/..." endpoints. Most need "Authorization: Bearer <token>". */
final class UserRoutes {
    private final Data d;
    private final Accounts acc;
    private final CatalogRoutes catalog;

    UserRoutes(Data data, Accounts accounts, CatalogRoutes catalog) {
        this.d = data;
        this.acc = accounts;
        this.catalog = catalog;
    }

    void register(Http.Router r) {
        // login and tokens
        r.add("POST", "login", this::login);
        r.add("POST", "login/refresh", this::refresh);
        r.add("GET", "login/external/{partner}", this::external);
        r.add("GET", "partners/{partner}/login", this::partnerPage);
        r.add("POST", "partners/{partner}/login", this::partnerSignIn);
        r.add("POST", "me/logout", this::logout);
        // account
        r.add("POST", "infos", this::signUp);
        r.add("GET", "infos", q -> userEntity(auth(q).user));
        r.add("PUT", "infos", this::updateUser);
        r.add("GET", "email/check/{email}", this::checkEmail);
        r.add("GET", "email/legacy/{email}", this::legacyInfos);
        r.add("GET", "me/validate/{token}", q -> Reply.json(200, acc.credentials(acc.validate(q.p("token"), device(q)))));
        r.add("GET", "me/validation/resend/{secret}", q -> {
            if (!acc.hasPendingSecret(q.p("secret"))) {
                throw Http.notFound("No pending account for this secret");
            }
            return null;
        });
        r.add("POST", "me/password/reset", this::resetPassword);
        r.add("GET", "me/password/check/{storeId}/{token}", q -> {
            if (!acc.resetTokenValid(q.p("token"))) {
                throw Http.notFound("Unknown or used token");
            }
            return null;
        });
        r.add("PUT", "me/password/update/{token}", this::updatePassword);
        r.add("POST", "me/status/{status}", q -> {
            Accounts.User u = auth(q).user;
            // the onboarding's end is kept on the profile, so the next start goes to the tabs
            if (q.p("status").equals("onBoardingCompleted")) {
                profileOf(q, u).addProperty("onBoardingCompleted", true);
            }
            return null;
        });
        r.add("GET", "me/experiences", q -> {
            auth(q);
            return new JsonArray(); // no A/B tests run here
        });
        // profiles
        r.add("GET", "profiles/v2.0", q -> Data.array(auth(q).user.profiles));
        r.add("PUT", "profiles/v2.0/{profileId}", this::updateProfile);
        r.add("POST", "profiles", this::createProfile);
        r.add("DELETE", "profiles/{profileId}", this::deleteProfile);
        r.add("PUT", "me/locales", this::updateLocales);
        r.add("PUT", "me/concepts", this::updateConcepts);
        // favorites
        r.add("GET", "me/favorites/publications", this::favoritePublications);
        r.add("PUT", "me/favorites/publications", q -> changeFavoritePublications(q, true));
        r.add("DELETE", "me/favorites/publications", q -> changeFavoritePublications(q, false));
        r.add("GET", "me/favorites/issueReadings", this::favoriteIssueReadings);
        r.add("GET", "me/favorites/mediaPages", this::favoriteMediaPages);
        r.add("GET", "me/favorites/articles", this::favoriteArticles);
        r.add("PUT", "me/favorites/articles", q -> changeFavoriteArticles(q, true));
        r.add("DELETE", "me/favorites/articles", q -> changeFavoriteArticles(q, false));
        // readings and library
        r.add("GET", "me/readings/issues", q -> readings(auth(q).user, null));
        r.add("PUT", "me/readings/issues", this::putReadings);
        r.add("DELETE", "me/readings/issues", this::deleteReadings);
        r.add("GET", "me/library/issues", this::library);
        r.add("GET", "me/library/issues/summary", this::librarySummary);
        r.add("POST", "me/library/issues/removals", this::libraryRemovals);
        r.add("POST", "me/library/issues/{issueId}/consumption", this::consume);
        r.add("POST", "me/library/issues/{issueId}/pageTurn", q -> {
            Accounts.User u = auth(q).user;
            u.pageTurns.add(Data.i(catalog.issueOrThrow(q.pInt("issueId")), "id"));
            return null;
        });
        r.add("GET", "reading/publications/{pubId}/issues/{issueId}/pages", this::pages);
        r.add("GET", "reading/issues/{issueId}/articles", this::issueArticles);
        // personalised content
        r.add("GET", "me/articles", this::curatedArticles);
        r.add("GET", "me/recommendation/articles", this::recommendedArticles);
        r.add("GET", "me/recommendations/concepts", this::recommendedConcepts);
        r.add("GET", "me/homepage/stores/{storeId}", q -> {
            catalog.storeOrThrow(q.pInt("storeId"));
            return d.config.get("blocks");
        });
        r.add("GET", "me/blocks/{place}", this::blocks);
        // purchases
        r.add("GET", "me/issues/{issueId}/stores/{storeId}/info", this::purchaseInfo);
        r.add("GET", "2.0/users/me/subscriptions", this::subscriptions);
    }

    // ---- helpers ----

    private Accounts.Session auth(Req q) {
        Accounts.Session s = StandInServer.sessionOf(acc, q);
        if (s == null) {
            String h = q.header("Authorization");
            throw Http.unauthorized(h == null ? "Missing access token" : "Invalid or expired access token");
        }
        return s;
    }

    private static String device(Req q) {
        String udid = q.header("udid");
        return udid == null || udid.isBlank() ? "unknown-device" : udid;
    }

    private static List<Integer> intList(Req q) {
        JsonElement e = q.json();
        if (!e.isJsonArray()) {
            throw Http.badRequest("A JSON list is expected");
        }
        List<Integer> out = new ArrayList<>();
        e.getAsJsonArray().forEach(x -> out.add(x.getAsInt()));
        return out;
    }

    private static List<String> stringList(Req q) {
        JsonElement e = q.json();
        if (!e.isJsonArray()) {
            throw Http.badRequest("A JSON list is expected");
        }
        List<String> out = new ArrayList<>();
        e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        return out;
    }

    private JsonObject profileOf(Req q, Accounts.User u) {
        return Accounts.currentProfile(u, q.header("X-ProfileId"));
    }

    // ---- login ----

    /** "Authorization: Basic base64(email:password)" plus a body with client_id and client_secret. */
    private Object login(Req q) {
        JsonObject body = q.jsonObject();
        if (Data.s(body, "client_id") == null || Data.s(body, "client_secret") == null) {
            throw Http.badRequest("client_id and client_secret are required");
        }
        String h = q.header("Authorization");
        if (h == null || !h.regionMatches(true, 0, "Basic ", 0, 6)) {
            throw Http.unauthorized("Basic credentials are required");
        }
        String decoded;
        try {
            String b64 = h.substring(6).trim();
            byte[] raw = b64.contains("-") || b64.contains("_")
                ? Base64.getUrlDecoder().decode(b64) : Base64.getMimeDecoder().decode(b64);
            decoded = new String(raw, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw Http.badRequest("Malformed Basic credentials");
        }
        int colon = decoded.indexOf(':');
        if (colon < 0) {
            throw Http.badRequest("Malformed Basic credentials");
        }
        Accounts.Session s = acc.login(decoded.substring(0, colon), decoded.substring(colon + 1), device(q));
        return acc.credentials(s);
    }

    /**
     * The legacy account of an e-mail, for a reader moving to the app (LegacyUserInfos): "Facebook" or "Email" as the
     * account signs in (a Google account: none of the two); a social network's account must set a password first.
     */
    private Object legacyInfos(Req q) {
        Accounts.User u = acc.user(q.p("email"));
        if (u == null) {
            throw Http.notFound("Unknown account");
        }
        JsonObject o = new JsonObject();
        o.addProperty("resetPasswordRequired", !"Email".equals(u.loginType));
        if ("Facebook".equalsIgnoreCase(u.loginType) || "Email".equals(u.loginType)) {
            o.addProperty("loginType", "Email".equals(u.loginType) ? "Email" : "Facebook");
        }
        return o;
    }

    private Object refresh(Req q) {
        JsonObject body = q.jsonObject();
        if (Data.s(body, "client_id") == null || Data.s(body, "client_secret") == null) {
            throw Http.badRequest("client_id and client_secret are required");
        }
        return acc.credentials(acc.refresh(Data.s(body, "refresh_token")));
    }

    /**
     * Partner login answers the partner's sign-in page, with a ticket for this device; a social network's
     * token is taken only from the sign-in stand-ins ("stand-in." + the e-mail, base64url): the account of
     * that e-mail signs in (201 when it is created by this login, as a social sign-up).
     */
    private Object external(Req q) {
        String token = q.q("token");
        if (token != null && token.startsWith("stand-in.")) {
            String email = new String(Base64.getUrlDecoder().decode(token.substring(9)), StandardCharsets.UTF_8);
            Accounts.User u = acc.user(email);
            boolean created = u == null;
            if (created) {
                u = acc.socialSignUp(email, q.p("partner"));
            }
            return Reply.json(created ? 201 : 200, acc.credentials(acc.openSession(u, device(q))));
        }
        if (q.q("jsonReturn") != null) {
            if (acc.partner(q.p("partner")) == null) {
                throw Http.notFound("Unknown partner " + q.p("partner"));
            }
            JsonObject result = new JsonObject();
            result.addProperty("redirectURL", "{{base}}/partners/" + q.p("partner") + "/login?ticket="
                + acc.partnerTicket(q.p("partner"), device(q)));
            JsonObject o = new JsonObject();
            o.add("result", result);
            return o;
        }
        throw Http.unauthorized("External logins are not available on this server");
    }

    // ---- the partner's own web sign-in (the page the app's web view shows) ----

    private Object partnerPage(Req q) {
        JsonObject p = acc.partner(q.p("partner"));
        if (p == null) {
            throw Http.notFound("Unknown partner " + q.p("partner"));
        }
        return Http.Reply.html(200, partnerForm(p, q.q("ticket"), ""));
    }

    private static String partnerForm(JsonObject p, String ticket, String message) {
        String t = ticket == null ? "" : ticket.replaceAll("[^0-9a-f]", "");
        return "<html><body><h1>" + Data.s(p.getAsJsonObject("partner"), "name") + "</h1><p>" + message + "</p>"
            + "<form method=\"post\" action=\"login?ticket=" + t + "\">"
            + "<input name=\"login\"><input name=\"password\" type=\"password\"><button>Sign in</button></form>"
            + "</body></html>";
    }

    /**
     * The form's login and password: the partner's session for the app, handed back as the app's
     * authentication link belrovel://authentication/{userGroup}/{tokenType}/{lifetime}/{refreshToken}/{accessToken}.
     */
    private Object partnerSignIn(Req q) {
        JsonObject p = acc.partner(q.p("partner"));
        if (p == null) {
            throw Http.notFound("Unknown partner " + q.p("partner"));
        }
        Map<String, List<String>> form = Http.parseQuery(q.bodyText());
        String login = form.containsKey("login") ? form.get("login").get(0) : "";
        String password = form.containsKey("password") ? form.get("password").get(0) : "";
        Accounts.Session s;
        try {
            s = acc.partnerLogin(q.p("partner"), q.q("ticket"), login, password);
        } catch (Http.ApiError e) {
            return Http.Reply.html(e.status, partnerForm(p, q.q("ticket"), "Wrong login or password"));
        }
        JsonObject c = acc.credentials(s);
        return Http.Reply.redirect("belrovel://authentication/" + String.join("/", Data.s(c, "userGroup"),
            Data.s(c, "token_type"), c.get("expires_in").getAsString(), s.refreshToken, s.accessToken));
    }

    private Object logout(Req q) {
        acc.logout(auth(q), "true".equalsIgnoreCase(q.q("allDevices")));
        return null;
    }

    // ---- account ----

    private Object signUp(Req q) {
        Accounts.User u = acc.signUp(q.jsonObject());
        // 201: an account made, waiting for its e-mail's validation link (the app reads 200 as an account ready to sign in)
        return Reply.json(201, Accounts.pendingUser(u));
    }

    JsonObject userEntity(Accounts.User u) {
        JsonObject o = new JsonObject();
        o.addProperty("acceptGcs", u.acceptGcs);
        o.addProperty("creationDate", u.creationDate);
        o.addProperty("email", u.email);
        o.add("newsletter", Accounts.optIn(u, "newsletter"));
        o.add("partnerships", Accounts.optIn(u, "partnerships"));
        o.add("offers", Accounts.optIn(u, "offers"));
        o.add("personalized", Accounts.optIn(u, "personalized"));
        o.addProperty("storeId", u.storeId);
        o.add("userAliases", new JsonArray());
        o.add("userExternalIdentifiers", new JsonArray());
        o.addProperty("userId", u.userId);
        o.addProperty("hasFakeEmail", u.hasFakeEmail);
        o.add("optIn", u.optInLists.deepCopy());
        o.add("accessibleFeatures", new JsonArray());
        return o;
    }

    private Object updateUser(Req q) {
        Accounts.User u = auth(q).user;
        JsonObject body = q.jsonObject();
        synchronized (acc) {
            String email = Data.s(body, "email");
            if (email != null && !email.equalsIgnoreCase(u.email)) {
                if (!Accounts.validEmail(email)) {
                    throw Http.badRequest("A valid email is required");
                }
                if (acc.user(email) != null) {
                    throw Http.conflict("This email is already used");
                }
                throw Http.forbidden("The email cannot be changed here");
            }
            if (body.has("storeId") && !body.get("storeId").isJsonNull()) {
                u.storeId = catalog.storeOrThrow(body.get("storeId").getAsInt()).get("id").getAsInt();
            }
            u.acceptGcs = Data.b(body, "acceptGcs");
            Accounts.copyOptIns(body, u);
        }
        return null;
    }

    /** 200 available, 400 malformed, 409 already used (the app maps exactly these). */
    private Object checkEmail(Req q) {
        String email = q.p("email");
        if (!Accounts.validEmail(email)) {
            throw Http.badRequest("Malformed email");
        }
        if (acc.user(email) != null) {
            throw Http.conflict("This email is already used");
        }
        return null;
    }

    private Object resetPassword(Req q) {
        acc.startPasswordReset(Data.s(q.jsonObject(), "email"));
        return null;
    }

    private Object updatePassword(Req q) {
        JsonObject body = q.jsonObject();
        boolean logoutAll = !body.has("logoutFromAllDevices") || Data.b(body, "logoutFromAllDevices");
        Accounts.User u = acc.finishPasswordReset(q.p("token"), Data.s(body, "password"), logoutAll);
        JsonObject o = new JsonObject();
        o.addProperty("email", u.email);
        o.addProperty("logoutFromAllDevices", logoutAll);
        o.add("password", null);
        return o;
    }

    // ---- profiles ----

    private Object updateProfile(Req q) {
        Accounts.User u = auth(q).user;
        JsonObject p = Accounts.findProfile(u, q.p("profileId"));
        if (p == null) {
            throw Http.notFound("Unknown profile");
        }
        JsonObject body = q.jsonObject();
        for (Map.Entry<String, JsonElement> e : body.entrySet()) {
            if (!e.getKey().equals("profileId") && !e.getKey().equals("isAdmin") && p.has(e.getKey())) {
                p.add(e.getKey(), e.getValue());
            }
        }
        return p;
    }

    private Object createProfile(Req q) {
        Accounts.User u = auth(q).user;
        String name = Data.s(q.jsonObject(), "name");
        if (name == null || name.isBlank()) {
            throw Http.badRequest("A profile name is required");
        }
        JsonObject p = acc.addProfile(u, name);
        JsonObject o = new JsonObject();
        o.addProperty("creationDate", Accounts.now());
        o.addProperty("name", name);
        o.addProperty("userProfileId", String.valueOf(Data.i(p, "profileId")));
        return Reply.json(200, o);
    }

    private Object deleteProfile(Req q) {
        Accounts.User u = auth(q).user;
        JsonObject p = Accounts.findProfile(u, q.p("profileId"));
        if (p == null) {
            throw Http.notFound("Unknown profile");
        }
        if (Data.b(p, "isAdmin")) {
            throw Http.forbidden("The main profile cannot be deleted");
        }
        u.profiles.remove(p);
        return null;
    }

    private Object updateLocales(Req q) {
        Accounts.User u = auth(q).user;
        List<String> ids = stringList(q);
        for (String id : ids) {
            boolean known = false;
            for (JsonObject l : Data.objects(d.locales)) {
                known |= Data.s(l, "id").equals(id);
            }
            if (!known) {
                throw Http.badRequest("Unknown locale " + id);
            }
        }
        JsonObject p = profileOf(q, u);
        JsonArray a = new JsonArray();
        ids.forEach(a::add);
        p.add("localeIds", a);
        return p;
    }

    /** A map {conceptId: weight} answers the profile; a plain list answers the list kept. */
    private Object updateConcepts(Req q) {
        Accounts.User u = auth(q).user;
        JsonElement body = q.json();
        JsonObject p = profileOf(q, u);
        if (body.isJsonObject()) {
            p.add("conceptPreferences", body);
            return p;
        }
        JsonObject prefs = new JsonObject();
        List<String> ids = stringList(q);
        ids.forEach(id -> prefs.addProperty(id, 1));
        p.add("conceptPreferences", prefs);
        return Data.array(prefs.keySet().stream().map(com.google.gson.JsonPrimitive::new).toList());
    }

    // ---- favorites ----

    private Object favoritePublications(Req q) {
        JsonArray out = new JsonArray();
        for (int id : auth(q).user.favoritePublications) {
            out.add(d.publication(d.pub(id)));
        }
        return out;
    }

    private Object changeFavoritePublications(Req q, boolean add) {
        Accounts.User u = auth(q).user;
        List<Integer> ids = intList(q);
        for (int id : ids) {
            if (d.pub(id) == null) {
                throw Http.notFound("Unknown publication " + id);
            }
        }
        if (add) {
            u.favoritePublications.addAll(ids);
        } else {
            u.favoritePublications.removeAll(ids);
        }
        return null;
    }

    /** Latest issue of each favorite publication, with the user's reading progress when any. */
    private Object favoriteIssueReadings(Req q) {
        Accounts.User u = auth(q).user;
        JsonArray out = new JsonArray();
        for (int pubId : u.favoritePublications) {
            JsonObject last = d.lastIssue(pubId);
            if (last != null) {
                out.add(reading(u, last, u.readings.get(Data.i(last, "id"))));
            }
        }
        return out;
    }

    private Object favoriteMediaPages(Req q) {
        JsonArray out = new JsonArray();
        for (int id : auth(q).user.favoritePublications) {
            out.add(d.mediaPage(d.pub(id)));
        }
        return out;
    }

    private Object favoriteArticles(Req q) {
        JsonArray out = new JsonArray();
        for (String id : auth(q).user.favoriteArticles) {
            out.add(d.article(d.articleRaw(id)));
        }
        return out;
    }

    private Object changeFavoriteArticles(Req q, boolean add) {
        Accounts.User u = auth(q).user;
        List<String> ids = stringList(q);
        for (String id : ids) {
            catalog.articleOrThrow(id);
        }
        if (add) {
            u.favoriteArticles.addAll(ids);
        } else {
            u.favoriteArticles.removeAll(ids);
        }
        return null;
    }

    // ---- readings and library ----

    private JsonObject reading(Accounts.User u, JsonObject issueRaw, JsonObject progress) {
        JsonObject o = new JsonObject();
        o.add("issue", d.issue(issueRaw, u));
        o.add("lastReadPage", progress == null ? null : progress.get("lastReadPage"));
        o.add("maxReadPage", progress == null ? null : progress.get("maxReadPage"));
        o.add("readingDate", progress == null ? null : progress.get("readingDate"));
        o.add("lastReadArticleId", null);
        return o;
    }

    private JsonArray readings(Accounts.User u, Integer onlyPub) {
        List<JsonObject> list = new ArrayList<>(u.readings.values());
        list.sort((a, b) -> Data.s(b, "readingDate").compareTo(Data.s(a, "readingDate")));
        JsonArray out = new JsonArray();
        for (JsonObject r : list) {
            JsonObject is = d.issueRaw(Data.i(r, "issueId"));
            if (onlyPub == null || Data.i(is, "publicationId") == onlyPub) {
                out.add(reading(u, is, r));
            }
        }
        return out;
    }

    /** Body: the app's UpdateReadingsBody list (issueId, pageCount, lastReadPage, maxReadPage). */
    private Object putReadings(Req q) {
        Accounts.User u = auth(q).user;
        JsonElement body = q.json();
        if (!body.isJsonArray()) {
            throw Http.badRequest("A JSON list is expected");
        }
        for (JsonObject r : Data.objects(body.getAsJsonArray())) {
            if (!r.has("issueId") || !r.has("lastReadPage")) {
                throw Http.badRequest("issueId and lastReadPage are required");
            }
            JsonObject is = catalog.issueOrThrow(Data.i(r, "issueId"));
            JsonObject copy = r.deepCopy();
            JsonObject before = u.readings.get(Data.i(is, "id"));
            int max = r.has("maxReadPage") ? Data.i(r, "maxReadPage") : Data.i(r, "lastReadPage");
            if (before != null && before.has("maxReadPage")) {
                max = Math.max(max, Data.i(before, "maxReadPage"));
            }
            copy.addProperty("maxReadPage", max);
            copy.addProperty("readingDate", Accounts.now());
            u.readings.put(Data.i(is, "id"), copy);
        }
        return null;
    }

    private Object deleteReadings(Req q) {
        Accounts.User u = auth(q).user;
        intList(q).forEach(u.readings::remove);
        return null;
    }

    private Object library(Req q) {
        Accounts.User u = auth(q).user;
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Accounts.LibraryEntry> e : u.library.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("creationDate", e.getValue().creationDate);
            o.addProperty("isRented", e.getValue().rented);
            o.addProperty("userProfileId", e.getValue().profileId);
            o.addProperty("issueId", e.getKey());
            o.add("issue", d.issue(d.issueRaw(e.getKey()), u));
            out.add(o);
        }
        return out;
    }

    private Object librarySummary(Req q) {
        Accounts.User u = auth(q).user;
        JsonArray out = new JsonArray();
        for (Map.Entry<Integer, Accounts.LibraryEntry> e : u.library.entrySet()) {
            JsonObject o = new JsonObject();
            o.addProperty("issueId", e.getKey());
            o.addProperty("creationDate", e.getValue().creationDate);
            o.addProperty("isRented", e.getValue().rented);
            out.add(o);
        }
        return out;
    }

    private Object libraryRemovals(Req q) {
        Accounts.User u = auth(q).user;
        intList(q).forEach(u.library::remove);
        return null;
    }

    /** Opening an issue the user may read puts it in the library (rented when it came with a subscription). */
    private Object consume(Req q) {
        Accounts.User u = auth(q).user;
        JsonObject is = catalog.issueOrThrow(q.pInt("issueId"));
        int id = Data.i(is, "id");
        if (!d.entitled(u, is)) {
            throw Http.forbidden("This issue is neither free, bought nor in a subscription");
        }
        if (!u.library.containsKey(id)) {
            String profile = String.valueOf(Data.i(profileOf(q, u), "profileId"));
            u.library.put(id, new Accounts.LibraryEntry(Accounts.now(), u.subscribed, profile));
        }
        return null;
    }

    /** Page images; without rights to the issue only its free pages are listed. */
    private Object pages(Req q) {
        Accounts.Session s = StandInServer.sessionOf(acc, q);
        Accounts.User u = s == null ? null : s.user;
        JsonObject is = catalog.issueOrThrow(q.pInt("issueId"));
        if (Data.i(is, "publicationId") != q.pInt("pubId")) {
            throw Http.notFound("Issue " + Data.i(is, "id") + " is not in publication " + q.p("pubId"));
        }
        int id = Data.i(is, "id");
        boolean full = d.entitled(u, is);
        List<Integer> free = Data.ints(is, "freePagesRanges");
        JsonArray links = new JsonArray();
        for (int page = 1; page <= Data.i(is, "_pageCount"); page++) {
            if (full || free.contains(page)) {
                JsonObject l = new JsonObject();
                l.addProperty("pageNumber", page);
                l.addProperty("pdfUrl", "{{base}}/media/pages/" + id + "/" + page + ".png");
                links.add(l);
            }
        }
        JsonObject o = new JsonObject();
        o.add("issue", d.issue(is, u));
        o.add("pagesLink", links);
        o.addProperty("isOnlyFreePage", !full);
        o.add("onReadTrackingUrls", new JsonArray());
        o.addProperty("columnsUrl", "{{base}}/b2c/reading/issues/" + id + "/articles");
        o.add("encryptionKey", null);
        return o;
    }

    /** All articles with rights to the issue, else only those on its free pages. */
    private Object issueArticles(Req q) {
        Accounts.Session s = StandInServer.sessionOf(acc, q);
        JsonObject is = catalog.issueOrThrow(q.pInt("issueId"));
        boolean full = d.entitled(s == null ? null : s.user, is);
        List<Integer> free = Data.ints(is, "freePagesRanges");
        JsonArray out = new JsonArray();
        for (JsonObject a : d.articlesOf(Data.i(is, "id"))) {
            if (full || Data.ints(a, "pages").stream().anyMatch(free::contains)) {
                out.add(d.article(a));
            }
        }
        JsonObject o = new JsonObject();
        o.add("collection", out);
        return o;
    }

    // ---- personalised content ----

    /** Query storeId, Type, and concept (repeated): newest articles of the store on those concepts. */
    private Object curatedArticles(Req q) {
        auth(q);
        int storeId = q.qInt("storeId", 0);
        List<String> concepts = q.qAll("concept");
        JsonArray out = new JsonArray();
        for (JsonObject a : d.articlesByDate()) {
            JsonObject p = d.pub(Data.i(a, "publicationId"));
            boolean ok = storeId == 0 || Data.ints(p, "_storeIds").contains(storeId);
            ok &= concepts.isEmpty() || concepts.stream().anyMatch(Data.strings(a, "_topicIds")::contains)
                || concepts.stream().anyMatch(Data.strings(p, "_topicIds")::contains);
            if (ok && out.size() < 20) {
                out.add(d.article(a));
            }
        }
        return out;
    }

    /** Articles on the profile's preferred concepts (all when none), not yet saved, newest first. */
    private Object recommendedArticles(Req q) {
        Accounts.User u = auth(q).user;
        JsonObject prefs = profileOf(q, u).getAsJsonObject("conceptPreferences");
        JsonArray out = new JsonArray();
        for (JsonObject a : d.articlesByDate()) {
            String id = Data.s(a, "id");
            boolean liked = prefs.size() == 0 || Data.strings(a, "_topicIds").stream().anyMatch(prefs::has);
            if (liked && !u.favoriteArticles.contains(id) && out.size() < 10) {
                JsonObject status = new JsonObject();
                status.addProperty("id", id);
                status.addProperty("read", false);
                status.addProperty("liked", false);
                JsonObject o = new JsonObject();
                o.add("article", d.article(a));
                o.add("status", status);
                out.add(o);
            }
        }
        return out;
    }

    private Object recommendedConcepts(Req q) {
        auth(q);
        JsonArray out = new JsonArray();
        for (JsonObject t : d.flatTopics()) {
            JsonObject o = new JsonObject();
            o.addProperty("id", Data.s(t, "id"));
            o.addProperty("displayName", Data.s(t.getAsJsonObject("name"), "raw"));
            out.add(o);
        }
        return out;
    }

    /** Home gets the configured blocks, Explore, Catalogue and a topic's page theirs; a media page gets that title's issues block. */
    private Object blocks(Req q) {
        Accounts.User u = auth(q).user;
        String place = q.p("place");
        JsonArray items = new JsonArray();
        if (place.equals("explore") || place.equals("catalog") || place.equals("space")) {
            items = DiscoveryBlocks.of(d, place, u.storeId, q.q("conceptId"));
        } else if (place.equals("home")) {
            items = d.config.getAsJsonArray("blocks").deepCopy();
        } else if (place.equals("media") && q.q("mediaId") != null && !q.q("mediaId").isEmpty()) {
            JsonObject block = new JsonObject();
            block.addProperty("type", "issuesPublication");
            block.addProperty("id", q.q("mediaId"));
            items.add(block);
        }
        JsonObject o = new JsonObject();
        o.add("items", items);
        return o;
    }

    // ---- purchases: nothing is sold here ----

    private Object purchaseInfo(Req q) {
        Accounts.User u = auth(q).user;
        JsonObject is = catalog.issueOrThrow(q.pInt("issueId"));
        int storeId = Data.i(catalog.storeOrThrow(q.pInt("storeId")), "id");
        JsonObject price = new JsonObject();
        price.addProperty("id", Data.i(is, "id") * 10 + storeId);
        price.addProperty("creationDate", Data.s(is, "releaseDate"));
        price.addProperty("issueId", Data.i(is, "id"));
        price.addProperty("storeId", storeId);
        price.addProperty("price", 2.99);
        price.addProperty("paperPrice", 3.5);
        price.addProperty("appleId", "");
        price.addProperty("creditPrice", 1);
        JsonObject o = new JsonObject();
        o.add("issuePrice", price);
        o.addProperty("issueIsPurchased", d.entitled(u, is));
        return o;
    }

    private Object subscriptions(Req q) {
        Accounts.User u = auth(q).user;
        if (u.partner != null || u.offer != null) {
            return partnerSubscriptions(u);
        }
        JsonArray out = new JsonArray();
        if (!u.subscribed) {
            return out;
        }
        JsonObject offer = Data.objects(d.offers).get(Data.objects(d.offers).size() - 1);
        for (JsonObject o : Data.objects(d.offers)) {
            if (Data.ints(o, "_storeIds").contains(u.storeId)) {
                offer = o;
            }
        }
        JsonObject so = new JsonObject();
        so.addProperty("id", Data.i(offer, "id"));
        so.addProperty("name", Data.s(offer, "name"));
        so.add("partner", d.config.getAsJsonObject("appConfig").get("partner"));
        so.add("bundle", offer.get("bundle"));
        so.add("typeInformation", offer.get("typeInformation"));
        so.addProperty("useSsoLogin", false);
        so.add("marketSegment", null);
        so.add("capabilities", offer.get("capabilities"));
        JsonObject sub = new JsonObject();
        sub.addProperty("id", u.userId * 100 + Data.i(offer, "id"));
        sub.add("offer", so);
        sub.add("plan", Data.strip(offer.getAsJsonArray("plans").get(0)));
        sub.add("promotion", null);
        out.add(sub);
        return out;
    }

    /** A partner's subscriber (or an institution's account): its offer, without a plan (the partner bills it). */
    private JsonArray partnerSubscriptions(Accounts.User u) {
        JsonObject so = (u.offer != null ? u.offer : u.partner.getAsJsonObject("_offer")).deepCopy();
        so.add("partner", (u.partner == null ? d.config.getAsJsonObject("appConfig") : u.partner).get("partner"));
        JsonObject sub = new JsonObject();
        sub.addProperty("id", u.userId * 100 + Data.i(so, "id"));
        sub.add("offer", so);
        sub.add("plan", null);
        sub.add("promotion", null);
        JsonArray out = new JsonArray();
        out.add(sub);
        return out;
    }
}

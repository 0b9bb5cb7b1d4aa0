// Stand-in for the app's backend, for local runs and tests: users, sessions and tokens kept in memory.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.security.SecureRandom;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** All mutable state of the stand-in: accounts, their sessions (one per device) and their lists. */
final class Accounts {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss");

    static final class LibraryEntry {
        final String creationDate;
        final boolean rented;
        final String profileId;

        LibraryEntry(String creationDate, boolean rented, String profileId) {
            this.creationDate = creationDate;
            this.rented = rented;
            this.profileId = profileId;
        }
    }

    static final class User {
        int userId;
        String email;
        String password;
        int storeId;
        String creationDate;
        String userGroup;
        boolean acceptGcs;
        boolean validated = true;
        String secret;
        boolean subscribed;
        int maxDevices; // the devices the account may be used on
        JsonObject optIns = new JsonObject();
        JsonObject optInLists = new JsonObject(); // the app's per-list opt-ins (User.optIn)
        final List<JsonObject> profiles = new ArrayList<>();
        final Set<Integer> favoritePublications = new LinkedHashSet<>();
        final Set<String> favoriteArticles = new LinkedHashSet<>();
        final Map<Integer, LibraryEntry> library = new LinkedHashMap<>();
        final Map<Integer, JsonObject> readings = new LinkedHashMap<>();
        final Set<Integer> pageTurns = new LinkedHashSet<>();
        JsonObject offer; // an institution's own offer (users.json "_offer", e.g. a public device's), else null
        JsonObject partner; // partners.json record of the partner whose subscriber this is, else null
        boolean hasFakeEmail; // a partner's subscriber: the email is made up, the partner gives none
        String loginType = "Email"; // how the account signs in: "Email", or the social network that made it (users.json "_loginType")
    }

    static final class Session {
        final User user;
        final String device;
        String accessToken;
        final String refreshToken;
        final long opened; // order of sign-in among all sessions
        long accessExpiresAt;
        long endsAt; // 0: until logout; a partner's session ends _sessionDays after its web sign-in

        Session(User user, String device, String refreshToken, long opened) {
            this.user = user;
            this.device = device;
            this.refreshToken = refreshToken;
            this.opened = opened;
        }
    }

    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> byEmail = new LinkedHashMap<>();
    private final Map<String, Session> byAccess = new HashMap<>();
    private final Map<String, Session> byRefresh = new HashMap<>();
    private final Map<String, String> resetTokens = new HashMap<>();
    private final int maxDevices;
    private final int accessSeconds;
    private int nextUserId = 1000;
    private int nextProfileId = 5000;
    private long nextSession;

    Accounts(Data data) {
        maxDevices = data.config.get("maxDevices").getAsInt();
        accessSeconds = data.config.get("accessTokenSeconds").getAsInt();
        for (JsonObject o : Data.objects(data.users)) {
            User u = new User();
            u.userId = Data.i(o, "userId");
            u.email = Data.s(o, "email");
            u.loginType = o.has("_loginType") ? Data.s(o, "_loginType") : u.loginType;
            // A social network's account has no password of its reader's: one nobody knows.
            u.password = o.has("password") ? Data.s(o, "password") : token();
            u.storeId = Data.i(o, "storeId");
            u.creationDate = Data.s(o, "creationDate");
            u.userGroup = Data.s(o, "userGroup");
            u.maxDevices = maxDevices;
            u.acceptGcs = Data.b(o, "acceptGcs");
            for (JsonObject p : Data.objects(o.getAsJsonArray("profiles"))) {
                u.profiles.add(profile(p));
            }
            if (o.has("optIn")) {
                u.optInLists = o.getAsJsonObject("optIn").deepCopy();
            }
            u.offer = o.has("_offer") ? o.getAsJsonObject("_offer") : null;
            u.favoritePublications.addAll(Data.ints(o, "favoritePublications"));
            u.favoriteArticles.addAll(Data.strings(o, "favoriteArticles"));
            for (int issueId : Data.ints(o, "library")) {
                u.library.put(issueId, new LibraryEntry(u.creationDate, false, null));
            }
            for (JsonObject r : Data.objects(o.getAsJsonArray("readings"))) {
                r.addProperty("readingDate", u.creationDate);
                u.readings.put(Data.i(r, "issueId"), r);
            }
            byEmail.put(u.email.toLowerCase(), u);
        }
        addPartnerAccounts(data);
    }

    private static JsonObject profile(JsonObject p) {
        JsonObject o = new JsonObject();
        o.addProperty("profileId", Data.i(p, "profileId"));
        o.addProperty("nickname", p.has("nickname") ? Data.s(p, "nickname") : "");
        o.addProperty("isAdmin", Data.b(p, "isAdmin"));
        o.add("isSupervised", p.has("isSupervised") ? p.get("isSupervised") : null);
        o.add("birthYear", p.get("birthYear"));
        o.add("gender", p.get("gender"));
        o.add("localeIds", p.has("localeIds") ? p.get("localeIds") : new JsonArray());
        o.add("conceptPreferences", p.has("conceptPreferences") ? p.get("conceptPreferences") : new JsonObject());
        o.addProperty("onBoardingCompleted", Data.b(p, "onBoardingCompleted"));
        return o;
    }

    static String now() {
        return LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS).format(DATE);
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x));
        }
        return sb.toString();
    }

    synchronized User user(String email) {
        return email == null ? null : byEmail.get(email.toLowerCase());
    }

    /** Checks the password, then opens (or reopens) the session of this device. */
    synchronized Session login(String email, String password, String device) {
        User u = user(email);
        if (u == null) {
            throw Http.notFound("Unknown account");
        }
        if (!u.password.equals(password)) {
            throw Http.unauthorized("Wrong email or password");
        }
        if (!u.validated) {
            throw new Http.ApiError(412, pendingUser(u));
        }
        return openSession(u, device);
    }

    synchronized Session openSession(User u, String device) {
        Session old = null;
        int devices = 0;
        for (Session s : byRefresh.values()) {
            if (s.user == u) {
                devices++;
                if (s.device.equals(device)) {
                    old = s;
                }
            }
        }
        if (old != null) {
            drop(old);
        } else if (devices >= u.maxDevices) {
            throw tooManyDevices(devices, u.maxDevices);
        }
        Session s = new Session(u, device, token(), nextSession++);
        byRefresh.put(s.refreshToken, s);
        newAccessToken(s);
        return s;
    }

    private void newAccessToken(Session s) {
        if (s.accessToken != null) {
            byAccess.remove(s.accessToken);
        }
        s.accessToken = token();
        s.accessExpiresAt = System.currentTimeMillis() + accessSeconds * 1000L;
        byAccess.put(s.accessToken, s);
    }

    private void drop(Session s) {
        byAccess.remove(s.accessToken);
        byRefresh.remove(s.refreshToken);
    }

    private static Http.ApiError tooManyDevices(int devices, int max) {
        return new Http.ApiError(423, "Too Many Devices",
            "This account is already used on " + devices + " devices (at most " + max + ")");
    }

    /**
     * A known refresh token gives its session a new access token; anything else is a 401. A device
     * signed in after the account's first [maxDevices] devices (its limit was lowered) is refused: 423.
     */
    synchronized Session refresh(String refreshToken) {
        Session s = refreshToken == null ? null : byRefresh.get(refreshToken);
        if (s == null) {
            throw Http.unauthorized("Invalid refresh token");
        }
        if (ended(s)) {
            drop(s);
            throw Http.unauthorized("The partner session has ended");
        }
        int earlier = 0;
        for (Session o : byRefresh.values()) {
            if (o.user == s.user && o.opened < s.opened) {
                earlier++;
            }
        }
        if (earlier >= s.user.maxDevices) {
            throw tooManyDevices(sessionCount(s.user), s.user.maxDevices);
        }
        newAccessToken(s);
        return s;
    }

    /** The session of a live access token, or null when unknown or expired. */
    synchronized Session byAccessToken(String token) {
        Session s = token == null ? null : byAccess.get(token);
        return s == null || s.accessExpiresAt <= System.currentTimeMillis() || ended(s) ? null : s;
    }

    synchronized void logout(Session s, boolean allDevices) {
        if (allDevices) {
            for (Session other : new ArrayList<>(byRefresh.values())) {
                if (other.user == s.user) {
                    drop(other);
                }
            }
        } else {
            drop(s);
        }
    }

    synchronized void expireAll() {
        for (Session s : byAccess.values()) {
            s.accessExpiresAt = 0;
        }
    }

    synchronized int sessionCount(User u) {
        int n = 0;
        for (Session s : byRefresh.values()) {
            if (s.user == u) {
                n++;
            }
        }
        return n;
    }

    JsonObject credentials(Session s) {
        JsonObject o = new JsonObject();
        o.addProperty("access_token", s.accessToken);
        o.addProperty("expires_in", Math.max(0, (s.accessExpiresAt - System.currentTimeMillis()) / 1000));
        o.addProperty("refresh_token", s.refreshToken);
        o.addProperty("token_type", "Bearer");
        o.addProperty("userGroup", s.user.userGroup);
        o.addProperty("redirectURL", "");
        o.add("reconnectUrl", null);
        return o;
    }

    static JsonObject pendingUser(User u) {
        JsonObject o = new JsonObject();
        o.addProperty("email", u.email);
        o.addProperty("secret", u.secret);
        o.addProperty("userId", u.userId);
        return o;
    }

    // ---- partners: their subscribers sign in on the partner's web page ----

    private final Map<String, JsonObject> partners = new LinkedHashMap<>();
    private final Map<String, User> partnerAccounts = new HashMap<>(); // "partnerId/login"
    private final Map<String, String> partnerPasswords = new HashMap<>(); // "partnerId/login" -> password
    private final Map<String, String[]> partnerTickets = new HashMap<>(); // ticket -> {partnerId, device}

    /** Each partner's subscribers become accounts with a made-up email, subscribed through the partner. */
    private void addPartnerAccounts(Data data) {
        for (JsonObject p : Data.objects(data.partners)) {
            String partnerId = Data.s(p, "partnerId");
            partners.put(partnerId, p);
            for (JsonObject a : Data.objects(p.getAsJsonArray("_accounts"))) {
                User u = new User();
                u.userId = Data.i(a, "userId");
                u.email = Data.s(a, "login") + "@" + partnerId + ".invalid";
                u.password = token(); // no Basic sign-in: only the partner's page knows the password
                u.storeId = Data.i(a, "storeId");
                u.creationDate = Data.s(a, "creationDate");
                u.userGroup = partnerId;
                u.maxDevices = maxDevices;
                u.acceptGcs = Data.b(a, "acceptGcs");
                u.partner = p;
                u.hasFakeEmail = true;
                for (JsonObject pr : Data.objects(a.getAsJsonArray("profiles"))) {
                    u.profiles.add(profile(pr));
                }
                byEmail.put(u.email, u);
                partnerAccounts.put(partnerId + "/" + Data.s(a, "login"), u);
                partnerPasswords.put(partnerId + "/" + Data.s(a, "login"), Data.s(a, "password"));
            }
        }
    }

    synchronized JsonObject partner(String partnerId) {
        return partners.get(partnerId);
    }

    /** The app asks for the partner's sign-in page: the ticket ties the page's answer to this device. */
    synchronized String partnerTicket(String partnerId, String device) {
        String t = token();
        partnerTickets.put(t, new String[] {partnerId, device});
        return t;
    }

    /** The partner's page checks its subscriber's login and password; the ticket is spent. */
    synchronized Session partnerLogin(String partnerId, String ticket, String login, String password) {
        String[] t = ticket == null ? null : partnerTickets.get(ticket);
        if (t == null || !t[0].equals(partnerId)) {
            throw Http.badRequest("Unknown or used sign-in ticket");
        }
        User u = partnerAccounts.get(partnerId + "/" + login);
        if (u == null || !partnerPasswords.get(partnerId + "/" + login).equals(password)) {
            throw Http.unauthorized("Wrong login or password");
        }
        partnerTickets.remove(ticket);
        Session s = openSession(u, t[1]);
        s.endsAt = System.currentTimeMillis() + Data.i(partners.get(partnerId), "_sessionDays") * 86_400_000L;
        return s;
    }

    private static boolean ended(Session s) {
        return s.endsAt != 0 && s.endsAt <= System.currentTimeMillis();
    }

    /** Sign-up from the app's User body: the account must be validated before login. */
    synchronized User signUp(JsonObject body) {
        String email = Data.s(body, "email");
        String password = Data.s(body, "password");
        if (email == null || !validEmail(email)) {
            throw Http.badRequest("A valid email is required");
        }
        if (password == null || password.length() < 6) {
            throw Http.badRequest("The password must have at least 6 characters");
        }
        if (user(email) != null) {
            throw Http.conflict("This email is already used");
        }
        User u = new User();
        u.userId = nextUserId++;
        u.email = email;
        u.password = password;
        u.storeId = body.has("storeId") && !body.get("storeId").isJsonNull() ? body.get("storeId").getAsInt() : 1;
        u.creationDate = now();
        u.userGroup = "standard";
        u.maxDevices = maxDevices;
        u.validated = false;
        u.secret = token();
        u.acceptGcs = Data.b(body, "acceptGcs");
        copyOptIns(body, u);
        JsonObject p = new JsonObject();
        p.addProperty("profileId", nextProfileId++);
        p.addProperty("nickname", email.substring(0, email.indexOf('@')));
        p.addProperty("isAdmin", true);
        u.profiles.add(profile(p));
        byEmail.put(email.toLowerCase(), u);
        return u;
    }

    /** An account made by a social network's sign-in: validated at once, its password one nobody knows. */
    synchronized User socialSignUp(String email, String loginType) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password", token());
        body.addProperty("acceptGcs", true);
        User u = signUp(body);
        u.validated = true;
        u.loginType = loginType;
        return u;
    }

    static void copyOptIns(JsonObject body, User u) {
        for (String k : List.of("newsletter", "offers", "personalized", "partnerships")) {
            if (body.has(k) && body.get(k).isJsonObject()) {
                u.optIns.add(k, body.get(k));
            }
        }
        if (body.has("optIn") && body.get("optIn").isJsonObject()) {
            u.optInLists = body.getAsJsonObject("optIn").deepCopy();
        }
    }

    static boolean validEmail(String email) {
        return email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");
    }

    /** Validation link: marks the account validated and logs it in. */
    synchronized Session validate(String secret, String device) {
        for (User u : byEmail.values()) {
            if (!u.validated && secret.equals(u.secret)) {
                u.validated = true;
                return openSession(u, device);
            }
        }
        throw Http.notFound("Unknown or used validation token");
    }

    synchronized boolean hasPendingSecret(String secret) {
        for (User u : byEmail.values()) {
            if (!u.validated && secret.equals(u.secret)) {
                return true;
            }
        }
        return false;
    }

    synchronized String startPasswordReset(String email) {
        User u = user(email);
        if (u == null) {
            throw Http.notFound("Unknown email");
        }
        String t = token();
        resetTokens.put(t, u.email.toLowerCase());
        return t;
    }

    synchronized String lastResetToken(String email) {
        String found = null;
        for (Map.Entry<String, String> e : resetTokens.entrySet()) {
            if (e.getValue().equalsIgnoreCase(email)) {
                found = e.getKey();
            }
        }
        return found;
    }

    synchronized boolean resetTokenValid(String token) {
        return resetTokens.containsKey(token);
    }

    /** Sets the new password; the token is spent. Optionally ends every session of the account. */
    synchronized User finishPasswordReset(String token, String password, boolean logoutAll) {
        String email = resetTokens.remove(token);
        if (email == null) {
            throw Http.notFound("Unknown or used token");
        }
        if (password == null || password.length() < 6) {
            throw Http.badRequest("The password must have at least 6 characters");
        }
        User u = byEmail.get(email);
        u.password = password;
        if (logoutAll) {
            for (Session s : new ArrayList<>(byRefresh.values())) {
                if (s.user == u) {
                    drop(s);
                }
            }
        }
        return u;
    }

    synchronized void limitDevices(String email, int devices) {
        User u = user(email);
        if (u == null) {
            throw new IllegalArgumentException("Unknown user " + email);
        }
        u.maxDevices = devices;
    }

    synchronized void grant(String email, boolean on) {
        User u = user(email);
        if (u == null) {
            throw new IllegalArgumentException("Unknown user " + email);
        }
        u.subscribed = on;
    }

    synchronized JsonObject addProfile(User u, String name) {
        JsonObject p = new JsonObject();
        p.addProperty("profileId", nextProfileId++);
        p.addProperty("nickname", name);
        p.addProperty("isAdmin", false);
        JsonObject profile = profile(p);
        u.profiles.add(profile);
        return profile;
    }

    /** The profile named by the X-ProfileId header, else the account's admin profile. */
    static JsonObject currentProfile(User u, String headerProfileId) {
        for (JsonObject p : u.profiles) {
            if (String.valueOf(Data.i(p, "profileId")).equals(headerProfileId)) {
                return p;
            }
        }
        for (JsonObject p : u.profiles) {
            if (Data.b(p, "isAdmin")) {
                return p;
            }
        }
        return u.profiles.get(0);
    }

    static JsonObject findProfile(User u, String id) {
        for (JsonObject p : u.profiles) {
            if (String.valueOf(Data.i(p, "profileId")).equals(id)) {
                return p;
            }
        }
        return null;
    }

    static JsonElement optIn(User u, String key) {
        if (u.optIns.has(key)) {
            return u.optIns.get(key);
        }
        JsonObject o = new JsonObject();
        o.addProperty("byEmail", false);
        o.addProperty("byPush", false);
        return o;
    }
}

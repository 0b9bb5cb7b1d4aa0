// Stand-in for the app's backend, for local runs and tests: catalogue endpoints (stores, titles, issues, articles, search, config).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import stubserver.Http.Req;

/** Endpoints that answer without an account; a valid token only adds per-user fields. */
final class CatalogRoutes {
    private final Data d;
    private final Accounts acc;
    boolean localesDown; // test hook: the locales call answers 500

    CatalogRoutes(Data data, Accounts accounts) {
        this.d = data;
        this.acc = accounts;
    }

    void register(Http.Router r) {
        // config service
        r.add("GET", "android", q -> d.config.get("appConfig"));
        r.add("GET", "appversion", this::appVersion);
        r.add("GET", "stores", q -> Data.strip(d.stores));
        r.add("GET", "locales", q -> {
            if (localesDown) throw new Http.ApiError(500, "Internal Server Error", "locales unavailable");
            return d.locales;
        });
        r.add("GET", "topics", q -> topics(null, q.qInt("maxDepth", 2)));
        r.add("GET", "topics/{context}", q -> topics(q.p("context"), q.qInt("maxDepth", 2)));
        // stores
        r.add("GET", "stores/{storeId}/categories", this::categories);
        r.add("GET", "stores/{storeId}/categories/{categoryId}/issues", this::categoryIssues);
        r.add("GET", "stores/{storeId}/regions", this::regions);
        r.add("GET", "stores/{storeId}/regions/{regionId}/issues", this::regionIssues);
        r.add("GET", "stores/{storeId}/offers", q -> offersOf(storeOrThrow(q.pInt("storeId"))));
        r.add("POST", "stores/{storeId}/articles/live", q -> live(q, q.pInt("storeId")));
        r.add("POST", "stores/{userType}/articles/search", this::searchArticles);
        r.add("POST", "stores/{userType}/all/search", this::searchAll);
        r.add("GET", "2.0/b2c/offers", this::offersResponse);
        // publications and issues
        r.add("GET", "publications/{pubId}/issues", this::publicationIssues);
        r.add("GET", "publications/{pub}/lastIssue", this::lastIssue);
        r.add("GET", "publications/lastIssues/storeId/{storeId}", this::latestIssues);
        r.add("GET", "issues/{issueId}", q -> d.issue(issueOrThrow(q.pInt("issueId")), optUser(q)));
        r.add("GET", "issues/selections/{id}", this::issueSelection);
        r.add("POST", "issues", this::searchIssues);
        r.add("GET", "issues/{issueId}/summary/articles", this::issueSummaryArticles);
        r.add("GET", "publishers/affiliation/{pubId}", this::affiliation);
        r.add("POST", "publishers/affiliation/{pubId}", this::affiliation);
        r.add("GET", "mediaPages/{id}", q -> d.mediaPage(mediaPageOrThrow(q.pInt("id"))));
        r.add("GET", "mediaPages/{id}/publications", this::mediaPagePublications);
        r.add("GET", "mediaPages/{id}/newsfeeds", this::mediaPagePublications);
        // articles
        r.add("GET", "articles/{articleId}", q -> d.article(articleOrThrow(q.p("articleId"))));
        r.add("POST", "articles/live", q -> live(q, null));
        r.add("GET", "content/widget/articles", this::widgetArticles);
        r.add("GET", "articles/selections/{id}", this::articleSelection);
        r.add("GET", "articles/selections/collection/{id}", q -> collection(q.pInt("id"), null));
        r.add("GET", "articles/selections/collection/categoryId/{categoryId}",
            q -> collection(q.pInt("categoryId"), q.pInt("categoryId")));
        r.add("GET", "media/track/article/{articleId}", q -> track(articleOrThrow(q.p("articleId"))));
        r.add("GET", "contents/{type}/{identifier}", this::contents);
        // the daily digest's reviews when its content identifier is empty ("contents/reviews/")
        r.add("GET", "contents/{type}", this::contents);
    }

    /** The article's audio track: one segment, a generated WAV read from media/audio/. */
    private JsonObject track(JsonObject article) {
        String id = Data.s(article, "id");
        int trackId = Math.floorMod(id.hashCode(), 100000);
        JsonObject seg = new JsonObject();
        seg.addProperty("creationDate", Data.s(article, "releaseDate"));
        seg.addProperty("duration", (double) Wav.SECONDS);
        seg.addProperty("format", "wav");
        seg.addProperty("id", trackId * 10 + 1);
        seg.addProperty("mediaTrackId", trackId);
        seg.addProperty("name", id + ".wav");
        seg.addProperty("order", 1);
        seg.addProperty("url", "{{base}}/media/audio/" + id + ".wav");
        JsonArray segs = new JsonArray();
        segs.add(seg);
        JsonObject t = new JsonObject();
        t.addProperty("description", Data.s(article, "preview"));
        t.addProperty("id", trackId);
        t.add("mediaFileSegments", segs);
        t.addProperty("mediaTrackTypeId", 1);
        t.addProperty("title", Data.s(article, "title"));
        return t;
    }

    // ---- helpers ----

    private Accounts.User optUser(Req q) {
        Accounts.Session s = StandInServer.sessionOf(acc, q);
        return s == null ? null : s.user;
    }

    JsonObject storeOrThrow(int id) {
        JsonObject st = d.store(id);
        if (st == null) {
            throw Http.notFound("Unknown store " + id);
        }
        return st;
    }

    JsonObject issueOrThrow(int id) {
        JsonObject is = d.issueRaw(id);
        if (is == null) {
            throw Http.notFound("Unknown issue " + id);
        }
        return is;
    }

    JsonObject articleOrThrow(String id) {
        JsonObject a = d.articleRaw(id);
        if (a == null) {
            throw Http.notFound("Unknown article " + id);
        }
        return a;
    }

    private JsonObject mediaPageOrThrow(int id) {
        JsonObject p = d.pubByMediaPage(id);
        if (p == null) {
            throw Http.notFound("Unknown media page " + id);
        }
        return p;
    }

    private static boolean contains(String field, String needle) {
        return field != null && field.toLowerCase(Locale.ROOT).contains(needle);
    }

    /** Compares dotted version numbers: negative when a is older than b. */
    static int compareVersions(String a, String b) {
        String[] x = a.split("[^0-9]+");
        String[] y = b.split("[^0-9]+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int xi = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int yi = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (xi != yi) {
                return Integer.compare(xi, yi);
            }
        }
        return 0;
    }

    // ---- config ----

    private Object appVersion(Req q) {
        String version = q.q("appversion");
        if (version == null || version.isBlank()) {
            throw Http.badRequest("appversion is required");
        }
        JsonObject conf = d.config.getAsJsonObject("appUpdate");
        boolean outdated = compareVersions(version, Data.s(conf, "latestVersion")) < 0;
        JsonObject o = new JsonObject();
        o.addProperty("mandatory", compareVersions(version, Data.s(conf, "minVersion")) < 0);
        o.addProperty("upgrade", outdated ? Data.s(conf, "upgradeUrl") : "none");
        return o;
    }

    /** A newer app version is out: apps older than it are offered the update. */
    void releaseAppVersion(String version) {
        d.config.getAsJsonObject("appUpdate").addProperty("latestVersion", version);
    }

    private JsonElement topics(String context, int maxDepth) {
        JsonArray out = new JsonArray();
        for (JsonObject t : Data.objects(d.topics)) {
            if (context == null || Data.strings(t, "_contexts").contains(context)) {
                JsonObject copy = Data.stripObj(t);
                if (maxDepth <= 1) {
                    copy.add("subTopics", null);
                }
                out.add(copy);
            }
        }
        return out;
    }

    // ---- stores ----

    private Object categories(Req q) {
        int storeId = Data.i(storeOrThrow(q.pInt("storeId")), "id");
        JsonArray out = new JsonArray();
        for (JsonObject c : Data.objects(d.categories)) {
            if (!Data.ints(c, "_storeIds").contains(storeId)) {
                continue;
            }
            int count = 0;
            for (JsonObject p : d.pubsInStore(storeId)) {
                if (Data.ints(p, "_categoryIds").contains(Data.i(c, "id"))) {
                    count++;
                }
            }
            JsonObject o = Data.stripObj(c);
            o.addProperty("publicationsCount", count);
            o.add("subCategories", new JsonArray());
            out.add(o);
        }
        return out;
    }

    /** Latest issue of each of the store's publications that passes the filter. */
    private JsonArray latestIssuesOf(int storeId, String key, int value, Accounts.User u) {
        JsonArray out = new JsonArray();
        for (JsonObject p : d.pubsInStore(storeId)) {
            JsonObject last = d.lastIssue(Data.i(p, "id"));
            if (last != null && (key == null || Data.ints(p, key).contains(value))) {
                out.add(d.issue(last, u));
            }
        }
        return out;
    }

    private Object categoryIssues(Req q) {
        int storeId = Data.i(storeOrThrow(q.pInt("storeId")), "id");
        return latestIssuesOf(storeId, "_categoryIds", q.pInt("categoryId"), optUser(q));
    }

    private Object regions(Req q) {
        return storeOrThrow(q.pInt("storeId")).get("_regions");
    }

    private Object regionIssues(Req q) {
        JsonObject st = storeOrThrow(q.pInt("storeId"));
        JsonArray regions = st.getAsJsonArray("_regions");
        int regionId;
        if ("main".equals(q.p("regionId"))) {
            if (regions.isEmpty()) {
                return new JsonArray();
            }
            regionId = Data.i(regions.get(0).getAsJsonObject(), "id");
        } else {
            regionId = q.pInt("regionId");
        }
        return latestIssuesOf(Data.i(st, "id"), "_regionIds", regionId, optUser(q));
    }

    private JsonArray offersOf(JsonObject store) {
        JsonArray out = new JsonArray();
        for (JsonObject o : Data.objects(d.offers)) {
            if (store == null || Data.ints(o, "_storeIds").contains(Data.i(store, "id"))) {
                out.add(Data.strip(o));
            }
        }
        return out;
    }

    private Object offersResponse(Req q) {
        JsonObject store = null;
        String country = q.q("countryCode");
        for (JsonObject st : Data.objects(d.stores)) {
            if (country != null && country.equalsIgnoreCase(Data.s(st, "_country"))) {
                store = st;
            }
        }
        Accounts.User u = optUser(q);
        if (store == null && u != null) {
            store = d.store(u.storeId);
        }
        JsonObject o = new JsonObject();
        o.add("offers", offersOf(store));
        o.add("accessCode", null); // no access codes are shipped
        o.add("event", null);
        o.add("winback", null);
        o.add("winbackPartnerId", null);
        o.add("winbackHubPartnerName", null);
        return o;
    }

    /** Raw body "[101, 202]": articles of those publications (all when empty), newest first, paged. */
    private Object live(Req q, Integer storeId) {
        List<Integer> pubIds = new ArrayList<>();
        String text = q.bodyText().trim();
        if (!text.isEmpty()) {
            JsonElement e = q.json();
            if (!e.isJsonArray()) {
                throw Http.badRequest("A list of publication ids is expected");
            }
            e.getAsJsonArray().forEach(x -> pubIds.add(x.getAsInt()));
        }
        if (storeId != null) {
            storeOrThrow(storeId);
        }
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject a : d.articlesByDate()) {
            int pubId = Data.i(a, "publicationId");
            boolean inStore = storeId == null || Data.ints(d.pub(pubId), "_storeIds").contains(storeId);
            if (inStore && (pubIds.isEmpty() || pubIds.contains(pubId))) {
                all.add(d.article(a));
            }
        }
        return Data.array(Data.page(all, q.qInt("from", 0), q.qInt("size", 20)));
    }

    // ---- search ----

    /** Filters of the app's SearchQuery body: query, lang, dateMin/dateMax, publications. */
    private List<JsonObject> matchArticles(JsonObject body, Integer storeId) {
        String query = Data.s(body, "query");
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        String lang = Data.s(body, "lang");
        String min = Data.s(body, "dateMin");
        String max = Data.s(body, "dateMax");
        List<Integer> pubs = Data.ints(body, "publications");
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : d.articlesByDate()) {
            int pubId = Data.i(a, "publicationId");
            String date = Data.s(a, "releaseDate");
            boolean ok = needle.isEmpty() || contains(Data.s(a, "title"), needle) || contains(Data.s(a, "preview"), needle)
                || contains(Data.s(a, "subTitle"), needle) || contains(Data.s(a, "surTitle"), needle)
                || contains(Data.s(a, "author"), needle);
            ok &= lang == null || lang.isEmpty() || lang.regionMatches(true, 0, Data.s(a, "language"), 0, 2);
            ok &= min == null || min.isEmpty() || date.compareTo(min) >= 0;
            ok &= max == null || max.isEmpty() || date.substring(0, Math.min(date.length(), max.length())).compareTo(max) <= 0;
            ok &= pubs.isEmpty() || pubs.contains(pubId);
            ok &= storeId == null || Data.ints(d.pub(pubId), "_storeIds").contains(storeId);
            if (ok) {
                out.add(a);
            }
        }
        return out;
    }

    /** The {userType} segment narrows to a store when it names one. */
    private Integer storeFilter(Req q) {
        try {
            int id = Integer.parseInt(q.p("userType"));
            return d.store(id) == null ? null : id;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private JsonObject articlePage(List<JsonObject> found, Req q) {
        List<JsonElement> all = new ArrayList<>();
        found.forEach(a -> all.add(d.article(a)));
        int size = q.qInt("size", 20);
        JsonObject o = new JsonObject();
        o.addProperty("totalCount", all.size());
        o.addProperty("pageSize", size);
        o.addProperty("totalPage", size <= 0 ? 0 : (all.size() + size - 1) / size);
        o.add("collection", Data.array(Data.page(all, q.qInt("from", 0), size)));
        return o;
    }

    private Object searchArticles(Req q) {
        return articlePage(matchArticles(q.jsonObject(), storeFilter(q)), q);
    }

    private Object searchAll(Req q) {
        JsonObject body = q.jsonObject();
        Integer storeId = storeFilter(q);
        JsonObject o = new JsonObject();
        o.add("articles", articlePage(matchArticles(body, storeId), q));
        String query = Data.s(body, "query");
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray issues = new JsonArray();
        Accounts.User u = optUser(q);
        for (JsonObject p : Data.objects(d.publications)) {
            boolean inStore = storeId == null || Data.ints(p, "_storeIds").contains(storeId);
            if (inStore && !needle.isEmpty() && contains(Data.s(p, "title"), needle)) {
                JsonObject last = d.lastIssue(Data.i(p, "id"));
                if (last != null) {
                    issues.add(d.issue(last, u));
                }
            }
        }
        o.add("issues", issues);
        return o;
    }

    /** SearchIssueBody: query (issue or title name), topics, dateMin/dateMax; paged by from/size. */
    private Object searchIssues(Req q) {
        JsonObject body = q.body.length == 0 ? new JsonObject() : q.jsonObject();
        String query = Data.s(body, "query");
        String needle = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        List<String> topics = Data.strings(body, "topics");
        topics.addAll(Data.strings(body, "secondaryTopics"));
        String min = Data.s(body, "dateMin");
        String max = Data.s(body, "dateMax");
        List<JsonObject> raw = new ArrayList<>(Data.objects(d.issues));
        raw.sort((a, b) -> Data.s(b, "releaseDate").compareTo(Data.s(a, "releaseDate")));
        List<JsonElement> all = new ArrayList<>();
        for (JsonObject is : raw) {
            JsonObject p = d.pub(Data.i(is, "publicationId"));
            String date = Data.s(is, "releaseDate");
            boolean ok = needle.isEmpty() || contains(Data.s(is, "title"), needle) || contains(Data.s(p, "title"), needle);
            if (!topics.isEmpty()) {
                List<String> pubTopics = Data.strings(p, "_topicIds");
                ok &= topics.stream().anyMatch(pubTopics::contains);
            }
            ok &= min == null || min.isEmpty() || date.compareTo(min) >= 0;
            ok &= max == null || max.isEmpty() || date.substring(0, Math.min(date.length(), max.length())).compareTo(max) <= 0;
            if (ok) {
                all.add(d.issueMinimal(is));
            }
        }
        return Data.pagination(all, q.qInt("from", 0), q.qInt("size", 20));
    }

    // ---- publications and issues ----

    private Object publicationIssues(Req q) {
        int pubId = q.pInt("pubId");
        if (d.pub(pubId) == null) {
            throw Http.notFound("Unknown publication " + pubId);
        }
        Accounts.User u = optUser(q);
        List<JsonElement> all = new ArrayList<>();
        d.issuesOf(pubId).forEach(is -> all.add(d.issue(is, u)));
        JsonObject o = new JsonObject();
        o.add("collection", Data.array(Data.page(all, q.qInt("from", 0), q.qInt("size", 20))));
        return o;
    }

    private Object lastIssue(Req q) {
        String key = q.p("pub");
        JsonObject pub = null;
        for (JsonObject p : Data.objects(d.publications)) {
            if (String.valueOf(Data.i(p, "id")).equals(key) || key.equalsIgnoreCase(Data.s(p, "urlFormattedTitle"))
                || key.equalsIgnoreCase(Data.s(p, "title"))) {
                pub = p;
            }
        }
        JsonObject last = pub == null ? null : d.lastIssue(Data.i(pub, "id"));
        if (last == null) {
            throw Http.notFound("Unknown publication " + key);
        }
        return d.issue(last, optUser(q));
    }

    private Object latestIssues(Req q) {
        int storeId = Data.i(storeOrThrow(q.pInt("storeId")), "id");
        return latestIssuesOf(storeId, null, 0, optUser(q));
    }

    private Object issueSelection(Req q) {
        int id = q.pInt("id");
        Accounts.User u = optUser(q);
        for (JsonObject sel : Data.objects(d.selections.getAsJsonArray("issues"))) {
            if (Data.i(sel, "issueSelectionId") == id) {
                JsonObject o = Data.stripObj(sel);
                JsonArray issues = new JsonArray();
                for (int issueId : Data.ints(sel, "_issueIds")) {
                    issues.add(d.issue(issueOrThrow(issueId), u));
                }
                o.add("issues", issues);
                return o;
            }
        }
        throw Http.notFound("Unknown issue selection " + id);
    }

    private Object issueSummaryArticles(Req q) {
        JsonObject is = issueOrThrow(q.pInt("issueId"));
        List<JsonElement> all = new ArrayList<>();
        d.articlesOf(Data.i(is, "id")).forEach(a -> all.add(d.articleSummary(a)));
        return Data.pagination(all, q.qInt("from", 0), q.qInt("size", 20));
    }

    private Object affiliation(Req q) {
        JsonObject p = d.pub(q.pInt("pubId"));
        if (p == null) {
            throw Http.notFound("Unknown publication");
        }
        JsonObject o = new JsonObject();
        o.addProperty("publisherId", Data.i(p, "id") / 100);
        o.addProperty("caption", "Published by the stand-in publisher");
        o.add("imageUrl", null);
        o.addProperty("affiliationUrl", "{{base}}/static/publisher/" + Data.i(p, "id"));
        o.addProperty("logoUrl", Data.s(p, "mainLogoUrl"));
        return o;
    }

    private Object mediaPagePublications(Req q) {
        JsonArray out = new JsonArray();
        out.add(d.mediaPagePublication(mediaPageOrThrow(q.pInt("id"))));
        return out;
    }

    // ---- articles ----

    private Object widgetArticles(Req q) {
        List<JsonElement> all = new ArrayList<>();
        d.articlesByDate().forEach(a -> all.add(d.article(a)));
        JsonObject o = new JsonObject();
        o.add("collection", Data.array(Data.page(all, 0, 5)));
        return o;
    }

    private Object articleSelection(Req q) {
        int id = q.pInt("id");
        String store = q.q("storeId");
        for (JsonObject sel : Data.objects(d.selections.getAsJsonArray("articles"))) {
            if (Data.i(sel, "id") != id) {
                continue;
            }
            if (store != null && !Data.ints(sel, "_storeIds").contains(Integer.valueOf(store))) {
                throw Http.notFound("Selection " + id + " is not in store " + store);
            }
            JsonObject o = Data.stripObj(sel);
            JsonArray articles = new JsonArray();
            for (String aid : Data.strings(sel, "_articleIds")) {
                articles.add(d.article(articleOrThrow(aid)));
            }
            o.add("articles", articles);
            return o;
        }
        throw Http.notFound("Unknown selection " + id);
    }

    private Object collection(int id, Integer categoryId) {
        JsonObject found = null;
        for (JsonObject c : Data.objects(d.selections.getAsJsonArray("collections"))) {
            if (categoryId != null || Data.i(c, "id") == id) {
                found = c;
                break;
            }
        }
        if (found == null) {
            throw Http.notFound("Unknown collection " + id);
        }
        JsonArray previews = new JsonArray();
        for (JsonObject sel : Data.objects(d.selections.getAsJsonArray("articles"))) {
            boolean listed = Data.ints(found, "_selectionIds").contains(Data.i(sel, "id"));
            if (listed && (categoryId == null || Data.ints(sel, "_categoryIds").contains(categoryId))) {
                JsonObject p = new JsonObject();
                p.addProperty("id", Data.i(sel, "id"));
                p.addProperty("mobileTitle", Data.s(sel, "mobileTitle"));
                p.addProperty("articleCount", Data.strings(sel, "_articleIds").size());
                p.addProperty("coverImageUrl", Data.s(sel, "coverImageUrl"));
                previews.add(p);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.add("articlesSelectionsPreview", previews);
        return o;
    }

    /**
     * Content lists by type ("articles", "issues", "medias", "spaces"/"topics") for a topic id
     * ("all" for every topic), paged by pageToken (an offset) and size.
     */
    /**
     * The daily digest: one review per topic with articles (the topic asked for and its subtopics,
     * or every topic), newest first. Its title is the topic's name, its summary the preview of
     * the topic's newest article, its facts the previews of the next ones (at most 4) and its
     * articles the topic's articles, newest first.
     */
    private List<JsonObject> reviews(boolean any, String topic) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : d.flatTopics()) {
            String id = Data.s(t, "id");
            if (!any && !id.equals(topic) && !Data.strings(t, "parentIds").contains(topic)) {
                continue;
            }
            List<JsonObject> articles = new ArrayList<>();
            for (JsonObject a : d.articlesByDate()) {
                if (Data.strings(a, "_topicIds").contains(id)) {
                    articles.add(a);
                }
            }
            if (articles.isEmpty()) {
                continue;
            }
            JsonArray facts = new JsonArray();
            JsonArray summaries = new JsonArray();
            for (int i = 0; i < articles.size(); i++) {
                if (i > 0 && facts.size() < 4) {
                    JsonObject f = new JsonObject();
                    f.addProperty("text", Data.s(articles.get(i), "preview"));
                    facts.add(f);
                }
                summaries.add(d.articleSummary(articles.get(i)));
            }
            JsonObject r = new JsonObject();
            r.addProperty("id", "review-" + id);
            r.addProperty("title", t.getAsJsonObject("name").get("raw").getAsString());
            r.addProperty("summary", Data.s(articles.get(0), "preview"));
            r.add("facts", facts);
            r.add("articles", summaries);
            out.add(r);
        }
        out.sort((x, y) -> Data.s(y.getAsJsonArray("articles").get(0).getAsJsonObject(), "releaseDate")
            .compareTo(Data.s(x.getAsJsonArray("articles").get(0).getAsJsonObject(), "releaseDate")));
        return out;
    }

    private Object contents(Req q) {
        String type = q.p("type");
        String topic = q.p("identifier");
        boolean any = topic == null || "all".equals(topic);
        List<JsonElement> all = new ArrayList<>();
        switch (type) {
            case "articles":
                for (JsonObject a : d.articlesByDate()) {
                    if (any || Data.strings(a, "_topicIds").contains(topic)
                        || Data.strings(d.pub(Data.i(a, "publicationId")), "_topicIds").contains(topic)) {
                        all.add(d.articleSummary(a));
                    }
                }
                break;
            case "issues":
                for (JsonObject p : Data.objects(d.publications)) {
                    if (any || Data.strings(p, "_topicIds").contains(topic)) {
                        d.issuesOf(Data.i(p, "id")).forEach(is -> all.add(d.issueMinimal(is)));
                    }
                }
                break;
            case "medias":
                for (JsonObject p : Data.objects(d.publications)) {
                    if (any || Data.strings(p, "_topicIds").contains(topic)) {
                        all.add(d.mediaPage(p));
                    }
                }
                break;
            case "spaces":
            case "topics":
                for (JsonObject t : d.flatTopics()) {
                    if (any || Data.strings(t, "parentIds").contains(topic) || Data.s(t, "id").equals(topic)) {
                        JsonObject o = Data.stripObj(t);
                        o.remove("subTopics");
                        all.add(o);
                    }
                }
                break;
            case "videos":
                all.addAll(d.videos(any ? null : topic));
                break;
            case "reviews":
                all.addAll(reviews(any, topic));
                break;
            default:
                throw Http.notFound("Unknown content type " + type);
        }
        int from;
        try {
            String token = q.q("pageToken");
            from = token == null || token.isEmpty() ? 0 : Integer.parseInt(token);
        } catch (NumberFormatException e) {
            throw Http.badRequest("Bad pageToken");
        }
        int size = q.qInt("size", 10);
        JsonObject o = new JsonObject();
        o.addProperty("nextPageToken", from + size < all.size() ? String.valueOf(from + size) : "");
        o.add("items", Data.array(Data.page(all, from, size)));
        return o;
    }
}

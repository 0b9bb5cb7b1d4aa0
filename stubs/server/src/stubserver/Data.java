// Stand-in for the app's backend, for local runs and tests: the shipped data set and the JSON shapes built from it.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Read-only catalogue: stores, locales, topics, categories, publications, issues, articles, short videos,
 * offers, selections and app config. Keys starting with "_" in the files are server-side links
 * (store ids, topic ids...) and never sent to the app.
 */
final class Data {
    final JsonArray stores;
    final JsonArray locales;
    final JsonArray topics;
    final JsonArray categories;
    final JsonArray publications;
    final JsonArray issues;
    final JsonArray articles;
    final JsonArray videos;
    final JsonArray offers;
    final JsonArray users;
    final JsonArray partners;
    final JsonObject selections;
    final JsonObject config;
    private final Map<Integer, JsonObject> pubById = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> issueById = new LinkedHashMap<>();
    private final Map<String, JsonObject> articleById = new LinkedHashMap<>();

    private Data() {
        stores = read("stores.json").getAsJsonArray();
        locales = read("locales.json").getAsJsonArray();
        topics = read("topics.json").getAsJsonArray();
        categories = read("categories.json").getAsJsonArray();
        publications = read("publications.json").getAsJsonArray();
        issues = read("issues.json").getAsJsonArray();
        articles = read("articles.json").getAsJsonArray();
        videos = read("videos.json").getAsJsonArray();
        offers = read("offers.json").getAsJsonArray();
        users = read("users.json").getAsJsonArray();
        partners = read("partners.json").getAsJsonArray();
        selections = read("selections.json").getAsJsonObject();
        config = read("config.json").getAsJsonObject();
        for (JsonElement e : publications) {
            pubById.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : issues) {
            issueById.put(i(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
        for (JsonElement e : articles) {
            articleById.put(s(e.getAsJsonObject(), "id"), e.getAsJsonObject());
        }
    }

    static Data load() {
        return new Data();
    }

    /** Classpath folder stubserver/data/ first, else the directory named by -Dstubserver.data. */
    static JsonElement read(String name) {
        InputStream in = Data.class.getClassLoader().getResourceAsStream("stubserver/data/" + name);
        try {
            if (in == null) {
                Path dir = Path.of(System.getProperty("stubserver.data", "stubs/server/data"));
                in = Files.newInputStream(dir.resolve(name));
            }
            try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
                return JsonParser.parseReader(r); // lenient: the files start with a // comment
            }
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read data file " + name, e);
        }
    }

    // ---- small JSON helpers ----

    static int i(JsonObject o, String k) {
        return o.get(k).getAsInt();
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static boolean b(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    static List<Integer> ints(JsonObject o, String k) {
        List<Integer> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsInt()));
        }
        return out;
    }

    static List<String> strings(JsonObject o, String k) {
        List<String> out = new ArrayList<>();
        JsonElement e = o.get(k);
        if (e != null && e.isJsonArray()) {
            e.getAsJsonArray().forEach(x -> out.add(x.getAsString()));
        }
        return out;
    }

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    static JsonArray array(List<? extends JsonElement> list) {
        JsonArray a = new JsonArray();
        list.forEach(a::add);
        return a;
    }

    /** Deep copy without the server-side "_" keys. */
    static JsonElement strip(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject out = new JsonObject();
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                if (!en.getKey().startsWith("_")) {
                    out.add(en.getKey(), strip(en.getValue()));
                }
            }
            return out;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            e.getAsJsonArray().forEach(x -> out.add(strip(x)));
            return out;
        }
        return e;
    }

    static JsonObject stripObj(JsonObject o) {
        return strip(o).getAsJsonObject();
    }

    static <T> List<T> page(List<T> all, int from, int size) {
        int start = Math.max(0, Math.min(from, all.size()));
        int end = size <= 0 ? start : (int) Math.min((long) start + size, all.size());
        return new ArrayList<>(all.subList(start, end));
    }

    /** The app's PaginationCollectionEntity shape for one page of items. */
    static JsonObject pagination(List<? extends JsonElement> all, int from, int size) {
        JsonObject o = new JsonObject();
        o.add("collection", array(page(all, from, size)));
        o.addProperty("totalCount", all.size());
        o.addProperty("pageSize", size);
        o.addProperty("totalPage", size <= 0 ? 0 : (all.size() + size - 1) / size);
        return o;
    }

    // ---- lookups ----

    JsonObject pub(int id) {
        return pubById.get(id);
    }

    JsonObject issueRaw(int id) {
        return issueById.get(id);
    }

    JsonObject articleRaw(String id) {
        return articleById.get(id);
    }

    JsonObject store(int id) {
        for (JsonObject st : objects(stores)) {
            if (i(st, "id") == id) {
                return st;
            }
        }
        return null;
    }

    List<JsonObject> pubsInStore(int storeId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : pubById.values()) {
            if (ints(p, "_storeIds").contains(storeId)) {
                out.add(p);
            }
        }
        return out;
    }

    /** A publication's issues, newest first. */
    List<JsonObject> issuesOf(int pubId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject is : issueById.values()) {
            if (i(is, "publicationId") == pubId) {
                out.add(is);
            }
        }
        out.sort(Comparator.comparing((JsonObject is) -> s(is, "releaseDate")).reversed());
        return out;
    }

    JsonObject lastIssue(int pubId) {
        List<JsonObject> list = issuesOf(pubId);
        return list.isEmpty() ? null : list.get(0);
    }

    List<JsonObject> articlesOf(int issueId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : articleById.values()) {
            if (i(a, "issueId") == issueId) {
                out.add(a);
            }
        }
        return out;
    }

    /** All articles, newest first. */
    List<JsonObject> articlesByDate() {
        List<JsonObject> out = new ArrayList<>(articleById.values());
        out.sort(Comparator.comparing((JsonObject a) -> s(a, "releaseDate")).reversed()
            .thenComparing(a -> s(a, "id")));
        return out;
    }

    // ---- entity shapes sent to the app ----

    JsonObject publication(JsonObject raw) {
        return stripObj(raw);
    }

    /** Free issue, free publication, purchased (in library) or subscribed. */
    boolean entitled(Accounts.User u, JsonObject issue) {
        if (b(issue, "isFree") || b(pub(i(issue, "publicationId")), "isFree")) {
            return true;
        }
        return u != null && (u.subscribed || u.library.containsKey(i(issue, "id")));
    }

    JsonObject issue(JsonObject raw, Accounts.User u) {
        int id = i(raw, "id");
        int pubId = i(raw, "publicationId");
        JsonObject last = lastIssue(pubId);
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("title", s(raw, "title"));
        o.addProperty("isFree", b(raw, "isFree"));
        o.addProperty("coverUrl", "{{base}}/media/covers/" + id + ".png");
        o.addProperty("coverHDUrl", "{{base}}/media/covers/" + id + "-hd.png");
        JsonObject asset = new JsonObject();
        asset.addProperty("pageCount", i(raw, "_pageCount"));
        asset.addProperty("ratio", 0.75);
        asset.add("pdfEncryptionVersion", JsonNull.INSTANCE);
        o.add("assetInfo", asset);
        o.add("publication", publication(pub(pubId)));
        o.addProperty("publicationId", pubId);
        o.addProperty("releaseDate", s(raw, "releaseDate"));
        o.addProperty("paperReleaseDate", s(raw, "releaseDate"));
        o.addProperty("issueNumber", i(raw, "issueNumber"));
        o.add("freePagesRanges", raw.get("freePagesRanges"));
        o.addProperty("hasArticles", !articlesOf(id).isEmpty());
        o.addProperty("isNew", last != null && i(last, "id") == id);
        o.addProperty("isPurchased", u != null && u.library.containsKey(id) && !u.library.get(id).rented);
        o.add("editions", null);
        o.addProperty("navigationDirection", "leftToRight");
        o.add("freePagePattern", null);
        o.add("onReadTrackingUrls", new JsonArray());
        o.add("adPageNumber", null);
        o.addProperty("adDuration", 5000);
        return o;
    }

    JsonObject issueMinimal(JsonObject raw) {
        int id = i(raw, "id");
        JsonObject p = pub(i(raw, "publicationId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", id);
        o.addProperty("publicationId", i(p, "id"));
        o.addProperty("title", s(raw, "title"));
        o.addProperty("cover", "{{base}}/media/covers/" + id + ".png");
        o.addProperty("releaseDate", s(raw, "releaseDate"));
        o.addProperty("issueNumber", i(raw, "issueNumber"));
        JsonObject pm = new JsonObject();
        pm.addProperty("publicationId", i(p, "id"));
        pm.addProperty("name", s(p, "title"));
        pm.addProperty("mediaPageId", i(p, "mediaPageId"));
        o.add("publication", pm);
        return o;
    }

    private static JsonObject primeImage(JsonObject raw) {
        JsonObject img = new JsonObject();
        img.addProperty("url", "{{base}}/media/articles/" + s(raw, "id") + ".png");
        img.addProperty("caption", s(raw, "title"));
        img.addProperty("width", 640);
        img.addProperty("height", 480);
        return img;
    }

    JsonObject article(JsonObject raw) {
        JsonObject o = stripObj(raw);
        o.addProperty("isoReleaseDate", s(raw, "releaseDate") + "Z");
        o.add("primeImage", primeImage(raw));
        o.addProperty("formattedUrl", s(raw, "id"));
        o.add("publication", publication(pub(i(raw, "publicationId"))));
        return o;
    }

    JsonObject articleSummary(JsonObject raw) {
        JsonObject o = new JsonObject();
        o.addProperty("id", s(raw, "id"));
        o.addProperty("title", s(raw, "title"));
        o.addProperty("releaseDate", s(raw, "releaseDate"));
        o.addProperty("preview", s(raw, "preview"));
        o.addProperty("theme", s(raw, "theme"));
        o.addProperty("formattedUrl", s(raw, "id"));
        o.addProperty("readingTime", (int) Math.round(raw.get("readingTime").getAsDouble()));
        o.add("mediaTrackId", null);
        o.add("publication", publication(pub(i(raw, "publicationId"))));
        List<Integer> pages = ints(raw, "pages");
        o.addProperty("page", pages.isEmpty() ? null : pages.get(0));
        o.add("primeImage", primeImage(raw));
        return o;
    }

    /** The short videos of [topic] (all of them for null), as the app's VideoEntity with its publication. */
    List<JsonObject> videos(String topic) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject v : objects(videos)) {
            if (topic == null || strings(v, "_topicIds").contains(topic)) {
                JsonObject o = stripObj(v);
                o.add("publication", publication(pub(i(v, "_publicationId"))));
                out.add(o);
            }
        }
        return out;
    }

    JsonObject mediaPage(JsonObject pubRaw) {
        JsonObject o = new JsonObject();
        o.addProperty("mediaPageId", i(pubRaw, "mediaPageId"));
        o.addProperty("name", s(pubRaw, "title"));
        o.add("color", null);
        o.addProperty("logoUrl", s(pubRaw, "mainLogoUrl"));
        o.addProperty("description", s(pubRaw, "description"));
        o.add("certifications", null);
        JsonArray digital = new JsonArray();
        digital.add(mediaPagePublication(pubRaw));
        o.add("digital", digital);
        o.add("pdf", digital.deepCopy());
        return o;
    }

    JsonObject mediaPagePublication(JsonObject pubRaw) {
        JsonObject o = new JsonObject();
        o.addProperty("publicationId", i(pubRaw, "id"));
        o.addProperty("name", s(pubRaw, "title"));
        o.add("multiEdition", null);
        return o;
    }

    JsonObject pubByMediaPage(int mediaPageId) {
        for (JsonObject p : pubById.values()) {
            if (i(p, "mediaPageId") == mediaPageId) {
                return p;
            }
        }
        return null;
    }

    /** Topic ids of the whole tree, parents before children. */
    List<JsonObject> flatTopics() {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : objects(topics)) {
            out.add(t);
            if (t.has("subTopics")) {
                out.addAll(objects(t.getAsJsonArray("subTopics")));
            }
        }
        return out;
    }
}

// Stand-in for the app's backend, for local runs and tests: the blocks of the Explore and Catalogue tabs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Explore: the topics and the publications (the server's content lists); a topic's page: its articles and issues
 * and its newest article as a podcast, then its short videos;
 * Catalogue: each category of the user's store with its issues.
 */
final class DiscoveryBlocks {
    private DiscoveryBlocks() {
    }

    static JsonArray of(Data d, String place, int storeId, String topic) {
        JsonArray items = new JsonArray();
        if (place.equals("explore")) {
            items.add(block("spaces", "all", "Topics", null));
            items.add(block("medias", "all", "Publications", null));
        } else if (place.equals("space")) {
            items.add(block("articles", topic, "Articles", null));
            items.add(block("issues", topic, "Issues", null));
            // The topic's newest article, to listen to (every article has its audio track).
            for (JsonObject a : d.articlesByDate()) {
                if (Data.strings(a, "_topicIds").contains(topic) || Data.strings(d.pub(Data.i(a, "publicationId")), "_topicIds").contains(topic)) {
                    JsonObject podcast = block("highlightedPodcast", null, "Listen", null);
                    podcast.addProperty("id", Data.s(a, "id"));
                    items.add(podcast);
                    break;
                }
            }
            // The topic's short videos, last.
            if (!d.videos(topic).isEmpty()) {
                JsonObject videos = block("videos", topic, "Videos", null);
                videos.addProperty("format", "short");
                items.add(videos);
            }
        } else {
            for (JsonObject c : Data.objects(d.categories)) {
                if (Data.ints(c, "_storeIds").contains(storeId)) {
                    items.add(block("category", null, Data.s(c, "title"), Data.i(c, "id")));
                }
            }
        }
        return items;
    }

    private static JsonObject block(String type, String contentIdentifier, String title, Integer id) {
        JsonObject header = new JsonObject();
        header.addProperty("type", "rich");
        header.addProperty("title", title);
        JsonObject o = new JsonObject();
        o.addProperty("type", type);
        o.addProperty("contentIdentifier", contentIdentifier);
        if (id != null) {
            o.addProperty("id", id);
        }
        o.addProperty("orientation", "horizontal");
        o.add("header", header);
        return o;
    }
}

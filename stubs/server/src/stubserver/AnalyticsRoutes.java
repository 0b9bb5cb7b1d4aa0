// Stand-in for the app's backend (local runs and tests): the events service that the app's server-side analytics
// tracker posts its stored events to, keeping what it received while the server runs.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import stubserver.Http.Req;

/** POST events: a batch {source, events: [{kind, profileId, base64EncodedEvent}]}; each event is kept decoded. */
final class AnalyticsRoutes {
    private final List<JsonObject> events = new ArrayList<>();

    void register(Http.Router r) {
        r.add("POST", "events", this::receive);
    }

    private Object receive(Req q) {
        JsonObject batch = q.jsonObject();
        if (!batch.has("events") || !batch.get("events").isJsonArray()) {
            throw Http.badRequest("events missing");
        }
        List<JsonObject> received = new ArrayList<>();
        for (JsonElement e : batch.getAsJsonArray("events")) {
            JsonObject event = e.getAsJsonObject();
            String encoded = event.has("base64EncodedEvent") ? event.get("base64EncodedEvent").getAsString() : "";
            JsonObject decoded;
            try {
                decoded = Http.GSON.fromJson(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8), JsonObject.class);
            } catch (RuntimeException bad) {
                throw Http.badRequest("event not readable: " + encoded);
            }
            if (decoded == null || !event.has("kind")) {
                throw Http.badRequest("event without kind or body");
            }
            decoded.addProperty("kind", event.get("kind").getAsString());
            received.add(decoded);
        }
        synchronized (events) {
            events.addAll(received);
        }
        return null;
    }

    /** The events received so far, in order, each its decoded body with its kind. */
    List<JsonObject> events() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}

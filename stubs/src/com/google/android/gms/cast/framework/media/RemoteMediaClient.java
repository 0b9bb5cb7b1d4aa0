// Stand-in for com.google.android.gms.cast.framework.media.RemoteMediaClient (play-services-cast-framework,
// which no registry serves here): no cast session is ever made, so no instance exists; only the members the app calls.
package com.google.android.gms.cast.framework.media;

import org.json.JSONObject;

public class RemoteMediaClient {
    /** Skips the cast queue to its next item. */
    public Object queueNext(JSONObject customData) {
        return null;
    }

    /** Skips the cast queue to its previous item. */
    public Object queuePrev(JSONObject customData) {
        return null;
    }
}

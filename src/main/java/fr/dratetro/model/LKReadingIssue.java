/*
 * Extends an issue with reading progress: the last and furthest page read and the last article's
 * hash. It copies the source issue by serializing it to JSON and parsing that back. getJSONObject
 * adds the progress fields on top of the parent's JSON.
 */
package fr.dratetro.model;

import org.json.JSONException;
import org.json.JSONObject;

public class LKReadingIssue extends LKIssue {

    public int lastReadPage;
    public int maxReadPage;
    public String lastReadArticleHash;

    public LKReadingIssue (LKIssue issue) {
        // Copies the issue through its JSON form. The three progress fields are not set here and
        // keep their defaults of 0 or null.
        super(issue.getJSONObject());
    }

    public boolean equals(Object obj) {
        // Requires the exact same class plus an equal issueId, so a plain LKIssue never equals a
        // reading issue.
        return obj!= null && obj.getClass() == this.getClass() && this.issueId == ((LKReadingIssue) obj).issueId;
    }

    @Override
    public JSONObject getJSONObject() {
        JSONObject data = super.getJSONObject();
        try {
            data.put("lastReadPage", lastReadPage);
            data.put("maxReadPage", maxReadPage);
            // With org.json, putting a null value removes the key, so a null hash is simply absent
            // from the output.
            data.put("lastReadArticleHash", lastReadArticleHash);
        } catch (JSONException e) {
            // sneakyThrow never returns. The throw lets the compiler treat this path as ending
            // here.
            throw sneakyThrow(e);
        }
        return data;
    }

    // Rethrows the checked exception unchanged without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // At the call site, T is inferred as an unchecked type and the cast is erased at runtime.
        // The original JSONException therefore propagates without appearing in any throws clause.
        throw (T) thrown;
    }
}

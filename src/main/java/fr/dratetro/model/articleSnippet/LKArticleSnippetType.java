/*
 * Snippet kinds keyed by lowercase string names, with a lookup from name to constant.
 */
package fr.dratetro.model.articleSnippet;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LKArticleSnippetType  {
    SupTitle("suptitle"), Title("title"), SubTitle("subtitle"), Content("content"), Unknown(null);

    //region Properties
    public final String value;
    private static final Map<String, LKArticleSnippetType> lookup = new HashMap<>();
    //endregion

    //region Init
    static {
        // Unknown puts a null key in the map; HashMap accepts it, so get(null) finds Unknown
        // directly.
        for (LKArticleSnippetType p : EnumSet.allOf(LKArticleSnippetType.class))
            lookup.put(p.value, p);
    }

    LKArticleSnippetType(String theValue) {
        this.value = theValue;
    }
    //endregion

    //region Properties Accessors
    public static LKArticleSnippetType get(String theValue) {
        // Matching is case-sensitive: "title" returns Title, while "Title" is not a key and
        // returns Unknown.
        return lookup.containsKey(theValue) ? lookup.get(theValue) : Unknown;
    }
    //endregion
}

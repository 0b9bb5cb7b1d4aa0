/*
 * An article from an articles feed, extended with the edito title and subtitle of the feed item it
 * came from.
 */
package fr.dratetro.model;

import fr.dratetro.model.article.LKArticle;

import org.json.JSONObject;

public class LKArticlesFeedItem extends LKArticle {

    //region --- Properties

    public String editoTitle;
    /**
     * Both edito fields stay null unless LKArticlesFeed fills them in for the first article of a
     * feed item.
     */
    public String editoSubTitle;

    //endregion --- Properties

    //region --- Lifecycle

    public LKArticlesFeedItem() {
    }

    //endregion --- Lifecycle

    //region --- JSON

    public static LKArticlesFeedItem articlesFeedItemFromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        LKArticlesFeedItem value = new LKArticlesFeedItem();
        // Fills the inherited article fields from the JSON; the edito fields are not read here.
        setupArticleFromJSONObject(value, jsonObject);

        return value;
    }

    //endregion --- JSON
}

/*
 * Builds an articles feed from server JSON: the feed id, the release dates and one flat list of
 * articles gathered from every feed item. Each feed item's articles are parsed by
 * LKArticlesFeedItem and appended in order, with the item's edito title and subtitle copied onto
 * its first article only. The two preload methods then walk that flat list and ask each article to
 * preload either all of its images or only its prime image.
 */
package fr.dratetro.model;

import app.util.DateTimeUtils;

import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * LKArticlesFeed Object
 * Representation of a Kiosk articles feed
 */

public class LKArticlesFeed extends LKModel {

    public int feedId;
    public Date feedDate;
    public Date nextReleaseDate;
    public ArrayList<LKArticlesFeedItem> articlesFeedItems;

    public LKArticlesFeed() {
    }

    /**
     * Returns null for null input; otherwise always returns a feed whose article list is non-null.
     */
    public static LKArticlesFeed articlesFeedFromJSONObject(JSONObject jsonObject) {
        if (jsonObject == null)
            return null;

        LKArticlesFeed articlesFeed = new LKArticlesFeed();
        articlesFeed.feedId = jsonObject.optInt("feedId");
        articlesFeed.feedDate = DateTimeUtils.INSTANCE.parseDate(jsonObject.optString("releaseDate"));
        articlesFeed.nextReleaseDate = DateTimeUtils.INSTANCE.parseDate(jsonObject.optString("nextReleaseDate"));
        // Created before the feedItems check, so a feed without feedItems still has an empty list
        // rather than null.
        articlesFeed.articlesFeedItems = new ArrayList<>();

        JSONArray feedItemsJSONArray = jsonObject.optJSONArray("feedItems");
        if (feedItemsJSONArray == null)
            return articlesFeed;

        // Flattens the groups, e.g. two feed items holding 3 and 2 articles give a list of 5 in
        // that order; entries that are not JSON objects are skipped.
        for (int i = 0; i < feedItemsJSONArray.length(); i++) {
            JSONObject articlesJSONObject = feedItemsJSONArray.optJSONObject(i);
            if (articlesJSONObject == null)
                continue;
            JSONArray articlesJSONArray = articlesJSONObject.optJSONArray("articles");
            if (articlesJSONArray != null) {
                if (articlesJSONArray.length() != 0) {
                    for (int j = 0; j < articlesJSONArray.length(); j++) {
                        LKArticlesFeedItem articlesFeedItem = LKArticlesFeedItem.articlesFeedItemFromJSONObject(articlesJSONArray.optJSONObject(j));
                        // Articles that do not parse (null JSON entries) are left out without
                        // affecting the others.
                        if (articlesFeedItem != null) {
                            // Only the first article of a feed item carries its edito titles
                            if (j == 0) {
                                // Missing keys give an empty string via optString; because the
                                // check is on index 0, no article in the group gets the titles if
                                // the first entry fails to parse.
                                articlesFeedItem.editoTitle = articlesJSONObject.optString("editoTitle");
                                articlesFeedItem.editoSubTitle = articlesJSONObject.optString("editoSubtitle");
                            }
                            articlesFeed.articlesFeedItems.add(articlesFeedItem);
                        }
                    }
                }
            }
        }

        return articlesFeed;
    }

    public void preloadImages() {
        // Nothing to do when the feed has no articles.
        if (this.articlesFeedItems == null || this.articlesFeedItems.isEmpty()) {
            return;
        }

        for (LKArticlesFeedItem articleFeedItem : this.articlesFeedItems) {
            articleFeedItem.preloadImages();
        }
    }

    public void preloadPrimeImages() {
        if (this.articlesFeedItems == null || this.articlesFeedItems.isEmpty()) {
            return;
        }

        for (LKArticlesFeedItem articleFeedItem : this.articlesFeedItems) {
            // Only each article's prime image is preloaded here, unlike preloadImages.
            articleFeedItem.preloadPrimeImage();
        }
    }
}

/*
 * Article reader for the country feed. It copies the current feed's items into the reader's shared
 * static article list, shows them, and asks CountryFeedManager for another page as the user nears
 * the end. Feed callbacks arrive through an observer that lives from onCreate to onDestroy. Load
 * and update success rebuild the list and resubmit it to readerFragment, while update failure or
 * no change only clear loadingMore. start opens the screen for a result at a chosen article index.
 */
package fr.dratetro.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import fr.dratetro.R;
import fr.dratetro.activity.articlereader.Hilt_LKArticleFeedReaderActivity;
import fr.dratetro.activity.articlereader.LKArticleReaderActivity;
import fr.dratetro.businessLayer.LKNetworkError;
import co.belrovel.android.handlers.StoresHandlerImpl;
import fr.dratetro.manager.LKArticlesFeedManager.LKArticlesFeedManagerObserver;
import fr.dratetro.model.LKArticlesFeed;

import articlefeed.CountryFeedManager;
import listeners.ArticlesFeedListener;
import mapper.CountryMapper;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

public class LKArticleFeedReaderActivity extends Hilt_LKArticleFeedReaderActivity implements ArticlesFeedListener
{
    /**
     * Created and registered in onCreate, then unregistered and cleared in onDestroy; in between
     * it relays feed-manager callbacks to this activity.
     */
    private LKArticlesFeedManagerObserver articlesFeedManagerObserver;
    /**
     * True while a next-page request is pending. It is set by loadMoreIfNeeded and cleared by the
     * refresh, update-failure and no-change callbacks, so at most one request is outstanding.
     */
    protected boolean loadingMore;
    @Inject
    StoresHandlerImpl storesHandler;

    private void refreshArticleList() {
        loadingMore = false;

        if(readerFragment != null)
        {
            // A new list is assigned instead of clearing the old one, so the list handed earlier
            // to submitArticles is left unchanged.
            LKArticleReaderActivity.articles = new ArrayList<>();
            LKArticleReaderActivity.articles.addAll(CountryFeedManager.instance.currentFeed.articlesFeedItems);
            readerFragment.submitArticles(LKArticleReaderActivity.articles);
        }
    }

    // Requests the next page once the reader gets close to the end of the list
    private void loadMoreIfNeeded()
    {
        // For example, with 20 articles a page is requested once articleIndex passes 17, that is
        // on index 18 or 19.
        if(articleIndex > LKArticleReaderActivity.articles.size() - 3 && !loadingMore) {
            // Set before the request so page changes arriving before the answer do not send a
            // second request.
            loadingMore = true;
            // The next page is requested for the country mapped from the selected store; when no
            // store is selected, no request is sent.
            if (storesHandler.getSelectedStore() != null)
                CountryFeedManager.instance.loadMoreFeed(CountryMapper.INSTANCE.toCountry(storesHandler.getSelectedStore()));
        }
    }

    /**
     * The extras carry j as the starting article index under "article_index_key" plus the tracking
     * map. CLEAR_TOP with SINGLE_TOP brings back an instance already on the stack instead of
     * adding another. The result returns to from with request code 1101.
     */
    public static void start(Activity from, int j, HashMap<String, Object> trackingProperties)
    {
        Intent intent = new Intent(from, LKArticleFeedReaderActivity.class);
        intent.putExtra("article_index_key", j);
        intent.putExtra("trackingProperties", trackingProperties);

        intent.setAction(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        from.startActivityForResult(intent, 1101);
        // Called right after starting the activity so the scale-slide animations replace the
        // default transition.
        from.overridePendingTransition(R.anim.anim_scale_slide_in, R.anim.anim_scale_slide_out);
    }

    //region Listener

    @Override
    public void onUpdateFailed(LKNetworkError error) {
        loadingMore = false;
    }

    @Override
    public void onLoadSuccess() {
        refreshArticleList();
    }

    @Override
    public void onUpdateSuccessWithoutChange() {
        loadingMore = false;
    }

    @Override
    public void onHasNewFeed() {

    }

    public void onArticlesFeedUpdateStart() {

    }

    @Override
    public void onUpdateSuccess() {
        refreshArticleList();
    }

    @Override
    public void onLoadFailed(LKNetworkError error) {

    }

    public void onArticlesFeedLoadNoChange() {

    }

    @Override
    public void onPopInCancel() {

    }

    @Override
    public void onPopInShowFeed() {

    }

    //endregion

    @Override
    public void onPageReady() {
        super.onPageReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The host hands the shared list to its reader fragment in onCreate, so it is filled first.
        initArticles();
        super.onCreate(savedInstanceState);
        articlesFeedManagerObserver = new LKArticlesFeedManagerObserver(this);
        articlesFeedManagerObserver.register();
    }

    protected void initArticles() {
        LKArticlesFeed currentFeed = CountryFeedManager.instance.currentFeed;
        // When there is no feed or it has no items, the static list keeps whatever it held before.
        if(currentFeed != null && currentFeed.articlesFeedItems != null)
        {
            LKArticleReaderActivity.articles = new ArrayList<>();
            LKArticleReaderActivity.articles.addAll(currentFeed.articlesFeedItems);
        }
    }

    @Override
    public void onPageSelected(int j) {
        super.onPageSelected(j);
        // Every page change rechecks the distance to the end of the list.
        loadMoreIfNeeded();
    }

    @Override
    public void onArticleUpdated(fr.dratetro.model.article.LKArticle article, int index) {
        super.onArticleUpdated(article, index);
        loadMoreIfNeeded();
    }

    @Override
    public void onDestroy() {
        // Unregistering stops feed callbacks from reaching a destroyed activity, and clearing the
        // field makes a repeated onDestroy skip it.
        if(articlesFeedManagerObserver != null) {
            articlesFeedManagerObserver.unregister();
        }
        articlesFeedManagerObserver = null;
        super.onDestroy();
    }
}

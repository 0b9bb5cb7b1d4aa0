/*
 * Article reader for search results. It shows ArticlesSearchManager's article list and asks for
 * the next result page as the reader nears its end. Search callbacks come through an observer
 * registered in onCreate and unregistered in onDestroy. Load or update success points the shared
 * static list at the manager's list and resubmits it, while update failure or no change clear
 * loadingMore so another page can be requested. Page changes stop asking for pages once the
 * manager reports endReached.
 */
package fr.dratetro.activity;

import android.os.Bundle;

import fr.dratetro.activity.articlereader.LKArticleReaderActivity;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.Search.LKArticlesSearchManager.LKArticlesSearchManagerObserver;

import articlessearch.ArticlesSearchListener;

public class LKArticleSearchReaderActivity extends LKArticleReaderActivity implements ArticlesSearchListener {

    /**
     * Relays search-manager callbacks to this activity between onCreate and onDestroy.
     */
    private LKArticlesSearchManagerObserver searchObserver;

    /**
     * True from the moment a next-page request is sent until a success, no-change or
     * update-failure callback clears it.
     */
    protected boolean loadingMore;

    private void refreshArticleList() {
        loadingMore = false;
        if(readerFragment != null)
        {
            // The shared list becomes the manager's own list object, not a copy, so changes the
            // manager later makes to it are visible to the reader.
            LKArticleReaderActivity.articles = articlessearch.ArticlesSearchManager.instance.articles;
            readerFragment.submitArticles(LKArticleReaderActivity.articles);
        }
    }

    // Requests the next page once the reader gets close to the end of the list
    private void loadMoreIfNeeded()
    {
        // For example, with 10 results the next page is requested once articleIndex reaches 8.
        if(articleIndex > LKArticleReaderActivity.articles.size() - 3 && !loadingMore) {
            loadingMore = true;
            // The flag is set first, so page changes that arrive before a callback do not request
            // the same page twice.
            articlessearch.ArticlesSearchManager.instance.loadNextPage();
        }
    }

    @Override
    public void onArticlesSearchLoadSuccess() {
        refreshArticleList();
    }

    @Override
    public void onArticlesSearchSuccessWithoutChange() {
        loadingMore = false;
    }

    @Override
    public void onArticlesSearchUpdateFail(LKNetworkError error) {
        loadingMore = false;
    }

    @Override
    public void onArticlesSearchUpdateSuccess() {
        refreshArticleList();
    }

    @Override
    public void onArticlesSearchLoadFail(LKNetworkError error) {

    }

    @Override public void onPageReady() {
        super.onPageReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchObserver = new LKArticlesSearchManagerObserver(this);
        searchObserver.register();
    }

    @Override
    public void onDestroy() {
        if(searchObserver != null) {
            searchObserver.unregister();
        }
        searchObserver = null;
        super.onDestroy();
    }

    @Override
    public void onPageSelected(int j) {
        super.onPageSelected(j);
        if(!articlessearch.ArticlesSearchManager.instance.endReached) {
            loadMoreIfNeeded();
        }
    }

    @Override
    public void onArticleUpdated(fr.dratetro.model.article.LKArticle article, int index) {
        super.onArticleUpdated(article, index);
        // Unlike onPageSelected, this path does not check endReached before calling
        // loadMoreIfNeeded.
        loadMoreIfNeeded();
    }
}

package fr.dratetro.activity;

import android.os.Bundle;

import fr.dratetro.activity.articlereader.LKArticleReaderActivity;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.Search.LKArticlesSearchManager.LKArticlesSearchManagerObserver;

import articlessearch.ArticlesSearchListener;

/**
 * Search-results reader. It uses the same paging scheme as the feed reader, driven by
 * ArticlesSearchManager.
 */
public class LKArticleSearchReaderActivity extends LKArticleReaderActivity implements ArticlesSearchListener {

    private LKArticlesSearchManagerObserver searchObserver;

    protected boolean loadingMore;

    private void refreshArticleList() {
        loadingMore = false;
        if(articleReaderFragment != null)
        {
            // The shared list becomes the manager's own list, not a copy, so the manager's changes
            // to it are seen by the reader.
            LKArticleReaderActivity.articles = articlessearch.ArticlesSearchManager.instance.articles;
            articleReaderFragment.setArticles(LKArticleReaderActivity.articles);
        }
    }

    // Requests the next page once the reader gets close to the end of the list
    private void loadMoreIfNeeded()
    {
        // For example, with 10 results the next page is requested once currentIndex reaches 8.
        if(currentIndex > LKArticleReaderActivity.articles.size() - 3 && !loadingMore) {
            loadingMore = true;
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

    @Override public void onReaderReady() {
        super.onReaderReady();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        searchObserver = new LKArticlesSearchManagerObserver(this);
        // Registered for the activity's lifetime and unregistered in onDestroy.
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
    public void onArticleSelected(int j) {
        super.onArticleSelected(j);
        // Once the manager reports endReached, selecting an article no longer requests a page.
        if(!articlessearch.ArticlesSearchManager.instance.endReached) {
            loadMoreIfNeeded();
        }
    }

    @Override
    public void onArticleDisplayed() {
        super.onArticleDisplayed();
        loadMoreIfNeeded();
    }
}

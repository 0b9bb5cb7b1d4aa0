package jg;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.SearchResult;

/** Hears the articles search of ArticlesSearchManager. */
public interface ArticlesSearchCallback {
    void onArticlesSearchResult(SearchResult.ArticlesResult result);

    void onArticlesSearchFailed(LKNetworkError error);
}

package ig;

import fr.dratetro.model.SearchResult;

/** Hears LKSearchManager once both its searches (articles, publications) have finished. */
public interface SearchManagerListener {
    void onSearchManagerRequestFinish(SearchResult result);
}

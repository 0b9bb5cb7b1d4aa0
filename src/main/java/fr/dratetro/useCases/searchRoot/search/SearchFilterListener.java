package fr.dratetro.useCases.searchRoot.search;

import co.belrovel.android.models.body.SearchArticleFilter;

/**
 * Callbacks from the search filter UI: one with the chosen filter and the resetAll flag, one on
 * close.
 */
public interface SearchFilterListener {
    /**
     * Callback to trigger when validating selected filters
     */
    void onValidateFilter(SearchArticleFilter searchArticleFilter, boolean resetAll);

    void onClose();
}

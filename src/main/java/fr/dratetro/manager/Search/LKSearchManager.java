/*
 * Starts an article search and a publication search for the same query and reports to the listener
 * once both have finished. Each sub-manager calls back into this object, which records the outcome
 * in one shared SearchResult and sets a per-side done flag. searchCallback hands the result to the
 * listener only when both flags are true. cancelSearch resets the flags and cancels both requests.
 */
package fr.dratetro.manager.Search;

import fr.dratetro.application.LKApplication;
import fr.dratetro.businessLayer.LKNetworkError;
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl;
import fr.dratetro.model.LKPublication;
import fr.dratetro.model.SearchResult;

import dagger.hilt.android.EntryPointAccessors;

import ig.SearchManagerListener;

import jg.ArticlesSearchCallback;
import jg.ArticlesSearchManager;

import lg.PublicationsSearchCallback;
import lg.PublicationsSearchManager;

import modules.LKUserServiceModule;

import java.util.ArrayList;

public class LKSearchManager implements ArticlesSearchCallback, PublicationsSearchCallback {

	private final ArticlesSearchManager articlesSearchManager;
	private final PublicationsSearchManager publicationsSearchManager;
	private final UserHandlerImpl userHandler = EntryPointAccessors.fromApplication(LKApplication.getAppComponent(), LKUserServiceModule.UserHandlerFactory.class).userHandler();
	/**
	 * Boxed flags stay null until search or cancelSearch assigns them; searchCallback unboxes
	 * both.
	 */
	private Boolean articlesDone;
	private Boolean publicationsDone;
	private final SearchManagerListener callback;
	private final SearchResult searchResult = new SearchResult();

	public LKSearchManager(SearchManagerListener callback) {
		this.callback = callback;
		this.articlesSearchManager = new ArticlesSearchManager(this);
		this.publicationsSearchManager = new PublicationsSearchManager(this);
	}

	@Override
	public void onArticlesSearchFailed(LKNetworkError error) {
		// A failure still counts as finished, so the listener gets whatever the other side
		// produced, with this side's list left null because search cleared it.
		this.articlesDone = true;
		searchCallback();
	}

	@Override
	public void onArticlesSearchResult(SearchResult.ArticlesResult result) {
		this.articlesDone = true;
		this.searchResult.articlesResult.articles = result.articles;
		this.searchResult.articlesResult.total = result.total;
		searchCallback();
	}

	@Override
	public void onPublicationsSearchResult(ArrayList<LKPublication> publications) {
		this.publicationsDone = true;
		this.searchResult.publicationsResult.publications = publications;
		searchCallback();
	}

	@Override
	public void onPublicationsSearchFailed(LKNetworkError error) {
		this.publicationsDone = true;
		searchCallback();
	}

	public void cancelSearch() {
		this.articlesDone = this.publicationsDone = false;
		this.articlesSearchManager.cancel();
		this.publicationsSearchManager.cancel();
	}

	public void search(String query) {
		this.articlesDone = this.publicationsDone = false;
		this.searchResult.query = query;
		// Clearing empties the very list object the listener received from the previous search,
		// since the same SearchResult is reused; nulling it makes a failed side report null rather
		// than old results.
		if (this.searchResult != null && this.searchResult.articlesResult != null && this.searchResult.articlesResult.articles != null) {
			this.searchResult.articlesResult.articles.clear();
			this.searchResult.articlesResult.articles = null;
		}
		if (this.searchResult != null && this.searchResult.publicationsResult != null && this.searchResult.publicationsResult.publications != null) {
			this.searchResult.publicationsResult.publications.clear();
			this.searchResult.publicationsResult.publications = null;
		}
		// Article search is skipped for users with a limited subscription
		if (userHandler.getCurrentUser() != null && userHandler.hasSubscriptionsLoaded() && !userHandler.hasUnlimitedOffer()) {
			// Marked done up front so that completion then waits on the publication search alone.
			this.articlesDone = true;
		} else {
			articlesSearchManager.search(query);
		}
		publicationsSearchManager.search(query);
	}

	/**
	 * Example: articles fail first and set only articlesDone; when publications arrive both flags
	 * are true and the listener is called with the combined result.
	 */
	private void searchCallback() {
		if (this.articlesDone && this.publicationsDone && this.callback != null) {
			this.callback.onSearchManagerRequestFinish(searchResult);
		}
	}
}

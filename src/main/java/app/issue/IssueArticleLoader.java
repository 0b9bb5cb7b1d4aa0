/*
 * Loads the articles of one issue from an articles handler reached through Hilt entry points, and
 * turns each one into an LKArticle with an ArticleMapper. fetchArticles asks for network data
 * only, and getCachedArticles asks for cached data only. Both return an empty list on any
 * exception raised inside their try. setIssue asks the handler to clear its cached articles for an
 * issue.
 */
package app.issue;

import co.belrovel.android.handlers.ArticlesHandler;
import co.belrovel.android.model.CacheStrategy;

import app.articles.ArticlesHandlerProvider;
import app.di.providers.AppModule;
import dagger.hilt.android.EntryPointAccessors;
import app.mapper.ArticleMapper;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.LKIssue;
import fr.dratetro.model.article.LKArticle;

import java.util.ArrayList;
import java.util.stream.Collectors;

public class IssueArticleLoader {

    /**
     * Last issue id passed to any public method; each call overwrites it before use.
     */
    private int issueId;

    /**
     * A null issue throws NullPointerException when its issueId is read.
     */
    public void setIssue(LKIssue issue) {
        this.issueId = issue.issueId;
        EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), ArticlesHandlerProvider.class).getArticlesHandler().clearIssueArticlesCache(this.issueId);
    }

    public ArrayList<LKArticle> fetchArticles(int issueId) {
        this.issueId = issueId;
        // The entry point lookups sit outside the try, so a failure there propagates instead of
        // producing an empty list.
        ArticlesHandler handler = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), ArticlesHandlerProvider.class).getArticlesHandler();
        final ArticleMapper mapper = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), AppModule.AppServicesEntryPoint.class).getProviderService();
        try {
            return handler.getSyncIssueArticles(this.issueId, CacheStrategy.NETWORK_ONLY).stream()
                    .map(mapper::convertArticle)
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (Exception exception) {
            // Callers cannot tell a failure here, including one thrown by convertArticle, from an
            // issue that has no articles.
            return new ArrayList<>();
        }
    }

    public ArrayList<LKArticle> getCachedArticles(int issueId) {
        this.issueId = issueId;
        ArticlesHandlerProvider wrapper = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), ArticlesHandlerProvider.class);
        ArticlesHandler handler = wrapper.getArticlesHandler();
        AppModule.AppServicesEntryPoint entryPoint = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), AppModule.AppServicesEntryPoint.class);
        ArticleMapper appMapper = entryPoint.getProviderService();
        try {
            return handler.getSyncIssueArticles(this.issueId, CacheStrategy.CACHE_ONLY).stream()
                    .map(appMapper::convertArticle)
                    .collect(Collectors.toCollection(ArrayList::new));
        } catch (Exception ignored) {
            return new ArrayList<>();
        }
    }
}

/*
 * Resolves one issue, fixed at construction by issue and publication id, into an LKIssue through
 * an asynchronous chain. The security manager supplies a key representation for the issue, which
 * is passed as the user id to the issue URL provider, and a Success that carries a URL is mapped
 * with ModelMappers. loadIssue allows cache or network and, when no URL comes back, falls back to
 * the user's local issue library; refreshIssue forces the network and completes with null instead.
 * An exception in any stage completes the returned future exceptionally, because thenApply runs
 * only on normal completion.
 */
package app.issue;

import co.belrovel.android.di.SecurityModule;
import co.belrovel.android.handlers.IssueUrlProvider;
import co.belrovel.android.handlers.IssueUrlResult;
import co.belrovel.android.model.CacheStrategy;
import co.belrovel.android.models.IssueLibrary;

import app.di.providers.HandlerModule;
import app.selrotix.SelroTix;
import dagger.hilt.android.EntryPointAccessors;
import app.mapper.ModelMappers;

import fr.dratetro.application.AppConfigurator;
import fr.dratetro.model.LKIssue;

import storage2.IssueStateStore;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.CompletionStage;

public class IssueLoader {

    private final int issueId;
    private final int publicationId;

    public IssueLoader(int issueId, int publicationId) {
        this.issueId = issueId;
        this.publicationId = publicationId;
    }

    /**
     * Returns null for a non-Success result or a Success whose URL is null; no library fallback is
     * tried.
     */
    private LKIssue issueFromCache(IssueUrlResult result) {
        if (result instanceof IssueUrlResult.Success success) {
            if (success.getIssueUrl() != null) {
                return ModelMappers.toLKIssueWithUrls(success.getIssueUrl());
            }
        }
        return null;
    }

    private LKIssue issueOrFallback(IssueUrlResult result) {
        if (result instanceof IssueUrlResult.Success success) {
            if (success.getIssueUrl() != null) {
                return ModelMappers.toLKIssueWithUrls(success.getIssueUrl());
            }
        }
        // Reached both for a non-Success result and for a Success without a URL.
        return issueFromLibrary(issueId);
    }

    private CompletionStage<IssueUrlResult> fetchCacheOrNetwork(IssueUrlProvider urlProvider, String userId) {
        return urlProvider.fetchIssueUrl(publicationId, issueId, userId, CacheStrategy.CACHE_OR_NETWORK);
    }

    private CompletionStage<IssueUrlResult> fetchNetworkOnly(IssueUrlProvider urlProvider, String userId) {
        return urlProvider.fetchIssueUrl(publicationId, issueId, userId, CacheStrategy.NETWORK_ONLY);
    }

    /**
     * Only an issue whose stored download progress equals exactly 1.0f counts. At 0.99f, or with
     * no stored state, the result is null and the library is never queried.
     */
    private LKIssue issueFromLibrary(int issueId) {
        SelroTix cached = IssueStateStore.getInstance().getIssue(issueId);
        if (cached != null && cached.getDownloadProgress() == 1.0f) {
            HandlerModule.UserIssuesLibraryEntryPoint wrapper =
                    EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.UserIssuesLibraryEntryPoint.class);
            // Looks up this.issueId rather than the parameter; the only caller passes the field,
            // so both lookups use the same id.
            IssueLibrary entity = wrapper.getUserIssuesLibraryHandler().findIssueLibrary(this.issueId);
            if (entity != null) {
                return ModelMappers.toLKIssue(entity);
            }
        }
        return null;
    }

    public CompletableFuture<LKIssue> loadIssue() {
        IssueUrlProvider urlProvider = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.IssueUrlEntryPoint.class).getIssueUrlHandler();
        return EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), SecurityModule.SecurityManagerProvider.class)
                .getSecurityManager()
                .getPublicKeyRepresentation(this.issueId)
                .thenCompose(userId -> this.fetchCacheOrNetwork(urlProvider, userId))
                .thenApply(this::issueOrFallback);
    }

    public CompletableFuture<LKIssue> refreshIssue() {
        IssueUrlProvider urlProvider = EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), HandlerModule.IssueUrlEntryPoint.class).getIssueUrlHandler();
        return EntryPointAccessors.fromApplication(AppConfigurator.getSharedApplication(), SecurityModule.SecurityManagerProvider.class)
                .getSecurityManager()
                .getPublicKeyRepresentation(this.issueId)
                .thenCompose(userId -> this.fetchNetworkOnly(urlProvider, userId))
                .thenApply(this::issueFromCache);
    }
}

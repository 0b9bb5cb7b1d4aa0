/*
 * Fills ExploreFragment's three injected fields. injectMembers and e both call injectFields, which
 * takes one instance from each provider in a fixed order: MainNavigator, TrackingHandler,
 * OfferNavigator. Each value is stored by a static injector that assigns the field directly.
 */
package fr.dratetro.useCases.homepage;

import app.navigation4.MainNavigator;
import app.navigation4.OfferNavigator;
import co.belrovel.android.domain.handlers.TrackingHandler;

import javax.inject.Provider;

public final class ExploreFragment_MembersInjector implements dagger.MembersInjector<ExploreFragment> {
    private final Provider<OfferNavigator> contentRepositoryProvider;
    private final Provider<TrackingHandler> exploreHandlerProvider;
    private final Provider<MainNavigator> sessionProvider;

    /**
     * Parameters are MainNavigator, TrackingHandler and OfferNavigator, in that order; the
     * TrackingHandler ends up in the fragment's analytics field.
     */
    public ExploreFragment_MembersInjector(Provider<MainNavigator> provider, Provider<TrackingHandler> provider2, Provider<OfferNavigator> provider3) {
        this.sessionProvider = provider;
        this.exploreHandlerProvider = provider2;
        this.contentRepositoryProvider = provider3;
    }

    public static dagger.MembersInjector<ExploreFragment> create(Provider<MainNavigator> provider, Provider<TrackingHandler> provider2, Provider<OfferNavigator> provider3) {
        return new ExploreFragment_MembersInjector(provider, provider2, provider3);
    }

    public static void injectExploreHandler(ExploreFragment exploreFragment, TrackingHandler trackingHandler) {
        // Writes the field directly, so analytics must be visible from this package.
        exploreFragment.analytics = trackingHandler;
    }

    public static void injectSession(ExploreFragment exploreFragment, MainNavigator mainNavigator) {
        exploreFragment.legacyNavigator = mainNavigator;
    }

    public static void injectContentRepository(ExploreFragment exploreFragment, OfferNavigator offerNavigator) {
        exploreFragment.offerNavigator = offerNavigator;
    }

    public void injectFields(ExploreFragment exploreFragment) {
        // Providers are queried on every call, so a second injectFields on the same fragment
        // overwrites all three fields.
        injectSession(exploreFragment, this.sessionProvider.get());
        injectExploreHandler(exploreFragment, this.exploreHandlerProvider.get());
        injectContentRepository(exploreFragment, this.contentRepositoryProvider.get());
    }

    @Override
    public void injectMembers(ExploreFragment exploreFragment) {
        injectFields(exploreFragment);
    }

    public void e(Object obj) {
        // Casts without checking, so any other object type fails with ClassCastException.
        injectFields((ExploreFragment) obj);
    }
}

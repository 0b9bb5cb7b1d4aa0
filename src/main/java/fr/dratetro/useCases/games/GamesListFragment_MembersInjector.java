/*
 * Fills GamesListFragment's three injected fields from providers. Both injectMembers and e call
 * injectFields, which takes one value from each provider and assigns it through the static inject
 * methods. Those static methods write the fragment's fields directly and can also be called on
 * their own.
 */
package fr.dratetro.useCases.games;

import app.games.GamesAnalytics;
import app.navigation4.MainNavigator;
import app.navigation4.OfferNavigator;

import javax.inject.Provider;

public final class GamesListFragment_MembersInjector implements dagger.MembersInjector<GamesListFragment> {
    private final Provider<GamesAnalytics> analyticsProvider;
    private final Provider<OfferNavigator> contentRepositoryProvider;
    private final Provider<MainNavigator> sessionProvider;

    /**
     * Arguments come in the order MainNavigator, OfferNavigator, GamesAnalytics; the field names
     * do not follow the types, so sessionProvider holds the MainNavigator provider.
     */
    public GamesListFragment_MembersInjector(Provider<MainNavigator> provider, Provider<OfferNavigator> provider2, Provider<GamesAnalytics> provider3) {
        this.sessionProvider = provider;
        this.contentRepositoryProvider = provider2;
        this.analyticsProvider = provider3;
    }

    public static dagger.MembersInjector<GamesListFragment> create(Provider<MainNavigator> provider, Provider<OfferNavigator> provider2, Provider<GamesAnalytics> provider3) {
        return new GamesListFragment_MembersInjector(provider, provider2, provider3);
    }

    public static void injectAnalytics(GamesListFragment gamesListFragment, GamesAnalytics gamesAnalytics) {
        // The direct assignment needs gamesEventsTracker to be visible from this package.
        gamesListFragment.gamesEventsTracker = gamesAnalytics;
    }

    public static void injectSession(GamesListFragment gamesListFragment, MainNavigator mainNavigator) {
        gamesListFragment.legacyNavigator = mainNavigator;
    }

    public static void injectContentRepository(GamesListFragment gamesListFragment, OfferNavigator offerNavigator) {
        gamesListFragment.offerNavigator = offerNavigator;
    }

    public void injectFields(GamesListFragment gamesListFragment) {
        // Each call asks every provider again, so whether the fragment gets a fresh or a shared
        // instance depends on the provider.
        injectSession(gamesListFragment, this.sessionProvider.get());
        injectContentRepository(gamesListFragment, this.contentRepositoryProvider.get());
        injectAnalytics(gamesListFragment, this.analyticsProvider.get());
    }

    @Override
    public void injectMembers(GamesListFragment gamesListFragment) {
        injectFields(gamesListFragment);
    }

    public void e(Object obj) {
        // Throws ClassCastException for anything that is not a GamesListFragment.
        injectFields((GamesListFragment) obj);
    }
}

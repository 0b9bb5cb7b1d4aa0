/*
 * Fills the three injected fields of a CatalogFragment from Dagger providers: a tracking handler
 * and two navigators. On each call, injectMembers reads every provider once, in field order. It
 * passes each value to a static setter that assigns the field directly, so those fields must be
 * visible within this package.
 */
package co.belrovel.android.features.catalog;

import co.belrovel.android.domain.handlers.TrackingHandler;

import app.navigation4.MainNavigator;
import app.navigation4.OfferNavigator;

import javax.inject.Provider;

public final class CatalogFragment_MembersInjector implements dagger.MembersInjector<CatalogFragment> {
  /**
   * Providers are stored instead of values, so values are fetched when a fragment is injected, not
   * when this injector is built.
   */
  private final Provider<TrackingHandler> analyticsProvider;

  private final Provider<MainNavigator> legacyNavigatorProvider;

  private final Provider<OfferNavigator> offerNavigatorProvider;

  public CatalogFragment_MembersInjector(Provider<TrackingHandler> analyticsProvider,
      Provider<MainNavigator> legacyNavigatorProvider,
      Provider<OfferNavigator> offerNavigatorProvider) {
    this.analyticsProvider = analyticsProvider;
    this.legacyNavigatorProvider = legacyNavigatorProvider;
    this.offerNavigatorProvider = offerNavigatorProvider;
  }

  @Override
  public void injectMembers(CatalogFragment instance) {
    injectAnalytics(instance, analyticsProvider.get());
    injectLegacyNavigator(instance, legacyNavigatorProvider.get());
    injectOfferNavigator(instance, offerNavigatorProvider.get());
  }

  public static void injectAnalytics(CatalogFragment instance, TrackingHandler analytics) {
    instance.analytics = analytics;
  }

  public static void injectLegacyNavigator(CatalogFragment instance,
      MainNavigator legacyNavigator) {
    instance.legacyNavigator = legacyNavigator;
  }

  public static void injectOfferNavigator(CatalogFragment instance,
      OfferNavigator offerNavigator) {
    instance.offerNavigator = offerNavigator;
  }
}

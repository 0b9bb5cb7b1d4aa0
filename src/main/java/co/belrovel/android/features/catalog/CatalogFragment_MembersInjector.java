package co.belrovel.android.features.catalog;

import co.belrovel.android.domain.handlers.TrackingHandler;

import app.navigation4.MainNavigator;
import app.navigation4.OfferNavigator;

/**
 * The static setters assign the three dependencies directly to CatalogFragment's fields, with no
 * null check, so those fields must stay visible to this package.
 */
public final class CatalogFragment_MembersInjector implements dagger.MembersInjector<CatalogFragment> {
  public CatalogFragment_MembersInjector() {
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

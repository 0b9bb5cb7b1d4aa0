/*
 * Fills two fields of a MediaPageActivity. On each call, injectMembers pulls a fresh value from
 * each provider, navigator first and then tracker, and hands it to a static setter that assigns
 * the field directly.
 */
package co.belrovel.android.features.mediapage;

import app.analytics.AnalyticsTracker;

import app.navigation4.OfferNavigator;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MediaPageActivityMembersInjector implements MembersInjector<MediaPageActivity> {
  /**
   * Supplies the OfferNavigator that injectSettings stores in offerNavigator.
   */
  private final Provider<OfferNavigator> settingsProvider;

  /**
   * Supplies the AnalyticsTracker that injectNavigator stores in segmentTracker.
   */
  private final Provider<AnalyticsTracker> navigatorProvider;

  public MediaPageActivityMembersInjector(Provider<OfferNavigator> settingsProvider,
      Provider<AnalyticsTracker> navigatorProvider) {
    this.settingsProvider = settingsProvider;
    this.navigatorProvider = navigatorProvider;
  }

  @Override
  public void injectMembers(MediaPageActivity instance) {
    injectSettings(instance, settingsProvider.get());
    injectNavigator(instance, navigatorProvider.get());
  }

  public static void injectSettings(MediaPageActivity instance, OfferNavigator navigator) {
    instance.offerNavigator = navigator;
  }

  public static void injectNavigator(MediaPageActivity instance, AnalyticsTracker navigator) {
    instance.segmentTracker = navigator;
  }
}

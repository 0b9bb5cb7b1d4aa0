package co.belrovel.android.features.mediapage;

import app.analytics.AnalyticsTracker;

import app.navigation4.OfferNavigator;

import dagger.MembersInjector;

/**
 * The static setters write straight into MediaPageActivity fields, so those fields can't be
 * private.
 */
public final class MediaPageActivityMembersInjector implements MembersInjector<MediaPageActivity> {
  public static void injectSettings(MediaPageActivity instance, OfferNavigator navigator) {
    instance.offerNavigator = navigator;
  }

  public static void injectNavigator(MediaPageActivity instance, AnalyticsTracker navigator) {
    instance.analyticsTracker = navigator;
  }
}

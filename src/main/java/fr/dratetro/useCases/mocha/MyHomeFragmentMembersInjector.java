/*
 * Sets MyHomeFragment's offerNavigator field from a Provider of OfferNavigator; injectMembers
 * fetches one value per call and routes it through the static injectTracker.
 */
package fr.dratetro.useCases.mocha;

import app.navigation4.OfferNavigator;

import javax.inject.Provider;

public final class MyHomeFragmentMembersInjector implements dagger.MembersInjector<MyHomeFragment> {
  private final Provider<OfferNavigator> trackerProvider;

  public MyHomeFragmentMembersInjector(Provider<OfferNavigator> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static dagger.MembersInjector<MyHomeFragment> create(Provider<OfferNavigator> trackerProvider) {
    return new MyHomeFragmentMembersInjector(trackerProvider);
  }

  public void injectMembers(MyHomeFragment instance) {
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Writes straight to the field, so it can also be called with a navigator obtained some other
   * way.
   */
  public static void injectTracker(MyHomeFragment instance, OfferNavigator tracker) {
    instance.offerNavigator = tracker;
  }
}

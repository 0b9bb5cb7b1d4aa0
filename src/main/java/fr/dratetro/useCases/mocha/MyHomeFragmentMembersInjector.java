package fr.dratetro.useCases.mocha;

import app.navigation4.OfferNavigator;

import javax.inject.Provider;

/**
 * Only offerNavigator is set. trackerProvider.get() is called on every injectMembers.
 */
public final class MyHomeFragmentMembersInjector implements vn.a_2<MyHomeFragment> {
  private final Provider<OfferNavigator> trackerProvider;

  public MyHomeFragmentMembersInjector(Provider<OfferNavigator> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  public static vn.a_2<MyHomeFragment> create(Provider<OfferNavigator> trackerProvider) {
    return new MyHomeFragmentMembersInjector(trackerProvider);
  }

  public void injectMembers(MyHomeFragment instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(MyHomeFragment instance, OfferNavigator tracker) {
    instance.offerNavigator = tracker;
  }
}

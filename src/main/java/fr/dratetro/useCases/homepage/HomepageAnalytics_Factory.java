/*
 * Builds HomepageAnalytics in two steps: newInstance passes the tracker to the constructor, then
 * member injection sets the user handler. Only get() produces a fully injected object; newInstance
 * alone does not inject the user handler.
 */
package fr.dratetro.useCases.homepage;

import analytics.AnalyticsTracker;

import fr.dratetro.domain.handler.UserHandler;

import javax.inject.Provider;

public final class HomepageAnalytics_Factory implements Provider<HomepageAnalytics> {
  private final Provider<AnalyticsTracker> trackerProvider;

  private final Provider<UserHandler> userHandlerProvider;

  public HomepageAnalytics_Factory(Provider<AnalyticsTracker> trackerProvider,
      Provider<UserHandler> userHandlerProvider) {
    this.trackerProvider = trackerProvider;
    this.userHandlerProvider = userHandlerProvider;
  }

  @Override
  public HomepageAnalytics get() {
    // Each get() pulls fresh values from both providers and returns a new instance; nothing is
    // cached here.
    HomepageAnalytics instance = newInstance(trackerProvider.get());
    HomepageAnalytics_MembersInjector.injectUserHandler(instance, userHandlerProvider.get());
    return instance;
  }

  public static HomepageAnalytics_Factory create(Provider<AnalyticsTracker> trackerProvider,
      Provider<UserHandler> userHandlerProvider) {
    return new HomepageAnalytics_Factory(trackerProvider, userHandlerProvider);
  }

  public static HomepageAnalytics newInstance(AnalyticsTracker tracker) {
    return new HomepageAnalytics(tracker);
  }
}

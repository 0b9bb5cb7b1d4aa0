/*
 * Supplies an AnalyticsTracker from HandlerModule.INSTANCE.bindSubscriptionProvider, which needs
 * no inputs, so create() hands out one shared factory.
 */
package app.di.providers;

import app.analytics.AnalyticsTracker;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CoreServiceFactory implements Provider<AnalyticsTracker> {
  @Override
  public AnalyticsTracker get() {
    return provideCoreService();
  }

  public static CoreServiceFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AnalyticsTracker provideCoreService() {
    return Preconditions.checkNotNullFromProvides(HandlerModule.INSTANCE.bindSubscriptionProvider());
  }

  // Lazily built singleton: the instance exists once the holder class is first loaded through
  // create().
  private static final class InstanceHolder {
    private static final CoreServiceFactory INSTANCE = new CoreServiceFactory();
  }
}

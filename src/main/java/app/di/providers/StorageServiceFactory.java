/*
 * Supplies AudioAnalytics by fetching an AnalyticsTrackerImpl from the wrapped provider and
 * passing it to AnalyticsTrackersModule.INSTANCE.bindAnalyticsRepository.
 */
package app.di.providers;

import analytics2.AnalyticsTrackerImpl;

import app.analytics.AudioAnalytics;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class StorageServiceFactory implements Provider<AudioAnalytics> {
  private final Provider<AnalyticsTrackerImpl> provider;

  public StorageServiceFactory(Provider<AnalyticsTrackerImpl> provider) {
    this.provider = provider;
  }

  @Override
  public AudioAnalytics get() {
    // The tracker is obtained from the provider on each call. Sharing depends on that provider's
    // scope, not on this class.
    return provideStorageService(provider.get());
  }

  public static StorageServiceFactory create(Provider<AnalyticsTrackerImpl> provider) {
    return new StorageServiceFactory(provider);
  }

  public static AudioAnalytics provideStorageService(AnalyticsTrackerImpl analyticsTrackerImpl) {
    // A null from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AnalyticsTrackersModule.INSTANCE.bindAnalyticsRepository(analyticsTrackerImpl));
  }
}

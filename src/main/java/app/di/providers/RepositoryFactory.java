/*
 * Supplies a Repository by taking a SegmentApiKeyProvider from the wrapped provider and passing it
 * to AnalyticsTrackersModule.INSTANCE.bindAnalyticsProvider.
 */
package app.di.providers;

import analytics3.SegmentApiKeyProvider;

import app.analytics3.Repository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class RepositoryFactory implements Provider<Repository> {
  private final Provider<SegmentApiKeyProvider> provider;

  public RepositoryFactory(Provider<SegmentApiKeyProvider> provider) {
    this.provider = provider;
  }

  @Override
  public Repository get() {
    // Fetches the dependency on every call, with no caching in this factory.
    return provideRepository(provider.get());
  }

  public static RepositoryFactory create(Provider<SegmentApiKeyProvider> provider) {
    return new RepositoryFactory(provider);
  }

  public static Repository provideRepository(SegmentApiKeyProvider analyticsRepository) {
    // A null from the module is rejected with NullPointerException.
    return Preconditions.checkNotNullFromProvides(AnalyticsTrackersModule.INSTANCE.bindAnalyticsProvider(analyticsRepository));
  }
}

/*
 * Supplies an Analytics instance for injection. It asks the wrapped provider for a
 * SegmentAnalyticsRepositoryImpl and passes it to
 * AnalyticsTrackersModule.INSTANCE.provideAnalytics.
 */
package app.di.providers;

import co.belrovel.android.analytics.data.repository.SegmentAnalyticsRepositoryImpl;

import com.segment.analytics.kotlin.core.Analytics;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class AnalyticsFactory implements Provider<Analytics> {
  private final Provider<SegmentAnalyticsRepositoryImpl> provider;

  public AnalyticsFactory(Provider<SegmentAnalyticsRepositoryImpl> provider) {
    this.provider = provider;
  }

  @Override
  public Analytics get() {
    // Each call fetches the dependency from the provider again; nothing is cached in this factory.
    return provideAnalytics(provider.get());
  }

  public static AnalyticsFactory create(Provider<SegmentAnalyticsRepositoryImpl> provider) {
    return new AnalyticsFactory(provider);
  }

  public static Analytics provideAnalytics(SegmentAnalyticsRepositoryImpl segmentAnalytics) {
    // checkNotNullFromProvides rejects a null module result with a NullPointerException instead of
    // injecting null.
    return Preconditions.checkNotNullFromProvides(AnalyticsTrackersModule.INSTANCE.provideAnalytics(segmentAnalytics));
  }
}

/*
 * Supplies the HitBuilder for AnalyticsEventData values: get resolves the AnalyticsEventMapper and
 * passes it to provideAnalyticsProvider.
 */
package co.belrovel.android.analytics.di;

import dagger.internal.Preconditions;

import analytics.event.AnalyticsEventData;

import javax.inject.Provider;

import app.analytics2.AnalyticsEventMapper;
import app.analytics2.HitBuilder;

public final class AnalyticsProviderFactory implements Provider {
  private final Provider<AnalyticsEventMapper> analyticsEventMapperProvider;

  public AnalyticsProviderFactory(Provider<AnalyticsEventMapper> analyticsEventMapperProvider) {
    this.analyticsEventMapperProvider = analyticsEventMapperProvider;
  }

  @Override
  public HitBuilder<AnalyticsEventData> get() {
    return provideAnalyticsProvider(analyticsEventMapperProvider.get());
  }

  /**
   * Being static, this can be called with an already-resolved mapper, without a factory or
   * provider. A null from the module raises a NullPointerException instead of being returned.
   */
  public static HitBuilder<AnalyticsEventData> provideAnalyticsProvider(
      AnalyticsEventMapper analyticsEventMapper) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesSegmentAnalyticsHitBuilder(analyticsEventMapper));
  }
}

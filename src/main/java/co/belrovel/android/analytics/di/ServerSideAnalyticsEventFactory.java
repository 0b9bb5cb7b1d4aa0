/*
 * Supplies the HitBuilder for ServerSideAnalyticsEventDataEntity values: get resolves a
 * ServerSideAnalyticsMapper and passes it through the static method to AnalyticsModule.
 */
package co.belrovel.android.analytics.di;

import co.belrovel.android.networking.entity.ServerSideAnalyticsEventDataEntity;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.analytics2.HitBuilder;
import app.analytics2.ServerSideAnalyticsMapper;

public final class ServerSideAnalyticsEventFactory implements Provider {
  private final Provider<ServerSideAnalyticsMapper> serverSideAnalyticsMapperProvider;

  public ServerSideAnalyticsEventFactory(
      Provider<ServerSideAnalyticsMapper> serverSideAnalyticsMapperProvider) {
    this.serverSideAnalyticsMapperProvider = serverSideAnalyticsMapperProvider;
  }

  @Override
  public HitBuilder<ServerSideAnalyticsEventDataEntity> get() {
    return provideServerSideAnalyticsEvent(serverSideAnalyticsMapperProvider.get());
  }

  /**
   * Takes the server-side mapper and returns the module's builder unchanged, except that a null
   * builder raises a NullPointerException.
   */
  public static HitBuilder<ServerSideAnalyticsEventDataEntity> provideServerSideAnalyticsEvent(
      ServerSideAnalyticsMapper analyticsEventMapper) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesServerSideAnalyticsHitBuilder(analyticsEventMapper));
  }
}

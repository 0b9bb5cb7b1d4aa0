/*
 * Exposes the module's result as a ServerEventStore: get resolves a
 * ServerSideEventsStorageRepositoryImpl, and the static method hands it to AnalyticsModule.
 */
package co.belrovel.android.analytics.di;

import co.belrovel.android.analytics.data.repository.ServerSideEventsStorageRepositoryImpl;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import app.analytics3.ServerEventStore;

public final class ServerSideEventsStorageFactory implements Provider {
  private final Provider<ServerSideEventsStorageRepositoryImpl> serverSideEventsStorageRepositoryProvider;

  public ServerSideEventsStorageFactory(
      Provider<ServerSideEventsStorageRepositoryImpl> serverSideEventsStorageRepositoryProvider) {
    this.serverSideEventsStorageRepositoryProvider = serverSideEventsStorageRepositoryProvider;
  }

  @Override
  public ServerEventStore get() {
    return provideServerSideEventsStorage(serverSideEventsStorageRepositoryProvider.get());
  }

  /**
   * Serves callers that already hold the repository. checkNotNullFromProvides throws a
   * NullPointerException if the module returns null, so callers never receive a null store.
   */
  public static ServerEventStore provideServerSideEventsStorage(
      ServerSideEventsStorageRepositoryImpl serverSideEventsStorageRepository) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesServerSideEventsStorageRepository(serverSideEventsStorageRepository));
  }
}

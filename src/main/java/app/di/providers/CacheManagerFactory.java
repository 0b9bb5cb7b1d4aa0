/*
 * Supplies a CurrentUserProvider by fetching a UserSubscriptionsStore from the wrapped provider
 * and handing it to AdvertisingModule.INSTANCE.provideNetworkCache.
 */
package app.di.providers;

import co.belrovel.android.networking.cache.CurrentUserProvider;
import co.belrovel.android.preferences.UserSubscriptionsStore;

import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CacheManagerFactory implements Provider<CurrentUserProvider> {
  private final Provider<UserSubscriptionsStore> provider;

  public CacheManagerFactory(Provider<UserSubscriptionsStore> provider) {
    this.provider = provider;
  }

  @Override
  public CurrentUserProvider get() {
    // The store is requested from the provider on every get(); this factory keeps no instance of
    // its own.
    return provideCacheManager(provider.get());
  }

  public static CacheManagerFactory create(Provider<UserSubscriptionsStore> provider) {
    return new CacheManagerFactory(provider);
  }

  public static CurrentUserProvider provideCacheManager(
      UserSubscriptionsStore userSubscriptionsStore) {
    // A null from the module method fails here with a NullPointerException rather than reaching
    // the injection site.
    return Preconditions.checkNotNullFromProvides(AdvertisingModule.INSTANCE.provideNetworkCache(userSubscriptionsStore));
  }
}

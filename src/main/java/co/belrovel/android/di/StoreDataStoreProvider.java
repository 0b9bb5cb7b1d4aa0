package co.belrovel.android.di;

import android.content.Context;

import androidx.datastore.core.d_2;

import co.belrovel.android.models.Store;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreDataStoreProvider implements Provider<d_2<Store>> {
  private final Provider<Context> contextProvider;

  public StoreDataStoreProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public d_2<Store> get() {
    // Context is taken from its provider on every call; this class caches nothing.
    return provideStoreDataStore(contextProvider.get());
  }

  /**
   * Static, so callers holding a Context can use it directly.
   */
  public static d_2<Store> provideStoreDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideStoreDataStore(context));
  }
}

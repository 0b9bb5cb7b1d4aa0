/*
 * Supplies a DataStore of Store values built by DataStoreModule.INSTANCE.provideStoreDataStore
 * from the Context its provider returns. get() fetches the Context on every call, and a null
 * module result throws.
 */
package co.belrovel.android.di;

import android.content.Context;

import androidx.datastore.core.DataStore;

import co.belrovel.android.models.Store;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class StoreDataStoreProvider implements Provider<DataStore<Store>> {
  private final Provider<Context> contextProvider;

  public StoreDataStoreProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Store> get() {
    return provideStoreDataStore(contextProvider.get());
  }

  public static DataStore<Store> provideStoreDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideStoreDataStore(context));
  }
}

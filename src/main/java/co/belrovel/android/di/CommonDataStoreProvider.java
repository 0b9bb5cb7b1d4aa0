/*
 * Wraps a Preferences DataStore as PreferencesStorage. get() fetches the DataStore from its
 * provider on every call and hands it to DataStoreModule.INSTANCE.provideDataStoreStorage, and
 * checkNotNullFromProvides rejects a null result. The static method serves callers that already
 * hold the DataStore.
 */
package co.belrovel.android.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import co.belrovel.android.common.datastore.PreferencesStorage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonDataStoreProvider implements Provider<PreferencesStorage> {
  private final Provider<DataStore<Preferences>> applicationStoreProvider;

  public CommonDataStoreProvider(Provider<DataStore<Preferences>> applicationStoreProvider) {
    this.applicationStoreProvider = applicationStoreProvider;
  }

  @Override
  public PreferencesStorage get() {
    return provideCommonDataStore(applicationStoreProvider.get());
  }

  public static PreferencesStorage provideCommonDataStore(DataStore<Preferences> applicationStore) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStoreStorage(applicationStore));
  }
}

package co.belrovel.android.di;

import androidx.datastore.core.d_2;
import androidx.datastore.preferences.core.a_2;

import co.belrovel.android.common.datastore.PreferencesStorage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CommonDataStoreProvider implements Provider<PreferencesStorage> {
  private final Provider<d_2<a_2>> applicationStoreProvider;

  public CommonDataStoreProvider(Provider<d_2<a_2>> applicationStoreProvider) {
    this.applicationStoreProvider = applicationStoreProvider;
  }

  @Override
  public PreferencesStorage get() {
    // Resolves the store provider on every call; this class caches neither the store nor the
    // storage built from it.
    return provideCommonDataStore(applicationStoreProvider.get());
  }

  public static PreferencesStorage provideCommonDataStore(d_2<a_2> applicationStore) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideDataStoreStorage(applicationStore));
  }
}

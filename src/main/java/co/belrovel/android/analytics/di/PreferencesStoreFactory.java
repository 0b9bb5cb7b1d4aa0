/*
 * Wraps a Preferences DataStore in PreferencesStorage. get resolves the store from its provider,
 * and the static method passes it to AnalyticsModule, failing with a NullPointerException if the
 * module returns null.
 */
package co.belrovel.android.analytics.di;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import co.belrovel.android.common.datastore.PreferencesStorage;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesStoreFactory implements Provider {
  /**
   * The DataStore is resolved on each get call, not at construction.
   */
  private final Provider<DataStore<Preferences>> dataStoreProvider;

  public PreferencesStoreFactory(Provider<DataStore<Preferences>> dataStoreProvider) {
    this.dataStoreProvider = dataStoreProvider;
  }

  @Override
  public PreferencesStorage get() {
    return providePreferencesStore(dataStoreProvider.get());
  }

  public static PreferencesStorage providePreferencesStore(DataStore<Preferences> dataStore) {
    return Preconditions.checkNotNullFromProvides(AnalyticsModule.INSTANCE.providesDataStorePreferencesStorage(dataStore));
  }
}

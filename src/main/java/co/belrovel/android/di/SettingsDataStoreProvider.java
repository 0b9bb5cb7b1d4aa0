/*
 * Supplies a Preferences DataStore by passing the Context from its provider to
 * DataStoreModule.INSTANCE.providesUserPreferencesDatastore. get() fetches the Context on each
 * call, and checkNotNullFromProvides throws if the module returns null.
 */
package co.belrovel.android.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsDataStoreProvider implements Provider<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public SettingsDataStoreProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return provideSettingsDataStore(contextProvider.get());
  }

  public static DataStore<Preferences> provideSettingsDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providesUserPreferencesDatastore(context));
  }
}

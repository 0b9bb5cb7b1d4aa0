/*
 * Supplies a Preferences DataStore built by DataStoreModule.INSTANCE.provideReadingDataStore from
 * the Context its provider returns. get() fetches that Context on each call, and
 * checkNotNullFromProvides turns a null result into an exception.
 */
package co.belrovel.android.di;

import android.content.Context;

import androidx.datastore.core.DataStore;
import androidx.datastore.preferences.core.Preferences;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesDataStoreProvider implements Provider<DataStore<Preferences>> {
  private final Provider<Context> contextProvider;

  public PreferencesDataStoreProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DataStore<Preferences> get() {
    return providePreferencesDataStore(contextProvider.get());
  }

  public static DataStore<Preferences> providePreferencesDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideReadingDataStore(context));
  }
}

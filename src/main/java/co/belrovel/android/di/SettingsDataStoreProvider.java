package co.belrovel.android.di;

import android.content.Context;

import androidx.datastore.core.d_2;
import androidx.datastore.preferences.core.a_2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SettingsDataStoreProvider implements Provider<d_2<a_2>> {
  private final Provider<Context> contextProvider;

  public SettingsDataStoreProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public d_2<a_2> get() {
    // Context is taken from its provider on every call; this class caches nothing.
    return provideSettingsDataStore(contextProvider.get());
  }

  /**
   * Static, so callers holding a Context can use it directly.
   */
  public static d_2<a_2> provideSettingsDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideUserPreferencesDataStore(context));
  }
}

package co.belrovel.android.di;

import android.content.Context;

import androidx.datastore.core.d_2;
import androidx.datastore.preferences.core.a_2;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesDataStoreProvider implements Provider<d_2<a_2>> {
  private final Provider<Context> contextProvider;

  public PreferencesDataStoreProvider(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public d_2<a_2> get() {
    // Context is taken from its provider on every call, and nothing is cached in this class.
    return providePreferencesDataStore(contextProvider.get());
  }

  /**
   * Static, so callers holding a Context can use it directly.
   */
  public static d_2<a_2> providePreferencesDataStore(Context context) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.provideReadingDataStore(context));
  }
}

/*
 * Exposes a PreferencesDataStoreImpl as a PreferencesRepository. get() obtains the implementation
 * from its provider and passes it to DataStoreModule.INSTANCE.providePreferencesDataStore, whose
 * result is checked for null. The static method serves callers that already hold the
 * implementation.
 */
package co.belrovel.android.di;

import co.belrovel.android.preferences.PreferencesDataStoreImpl;
import co.belrovel.android.preferences.PreferencesRepository;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PreferencesRepositoryProvider implements Provider<PreferencesRepository> {
  private final Provider<PreferencesDataStoreImpl> preferencesImplProvider;

  public PreferencesRepositoryProvider(
      Provider<PreferencesDataStoreImpl> preferencesImplProvider) {
    this.preferencesImplProvider = preferencesImplProvider;
  }

  @Override
  public PreferencesRepository get() {
    return providePreferencesRepository(preferencesImplProvider.get());
  }

  public static PreferencesRepository providePreferencesRepository(
      PreferencesDataStoreImpl preferencesImpl) {
    return Preconditions.checkNotNullFromProvides(DataStoreModule.INSTANCE.providePreferencesDataStore(preferencesImpl));
  }
}

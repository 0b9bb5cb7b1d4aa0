/*
 * Assigns LKApplication's two preference fields from stored Providers. injectMembers() reads each
 * Provider once per call, and the static setters also accept ready-made values directly.
 */
package fr.dratetro.application;

import co.belrovel.android.preferences.PreferencesRepository;
import co.belrovel.android.preferences.TypedSharedPreferences;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class LKApplicationMembersInjector implements MembersInjector<LKApplication> {
  private final Provider<TypedSharedPreferences> preferencesManagerProvider;

  private final Provider<PreferencesRepository> preferencesProvider;

  public LKApplicationMembersInjector(Provider<TypedSharedPreferences> preferencesManagerProvider,
                                      Provider<PreferencesRepository> preferencesProvider) {
    this.preferencesManagerProvider = preferencesManagerProvider;
    this.preferencesProvider = preferencesProvider;
  }

  public static MembersInjector<LKApplication> create(
      Provider<TypedSharedPreferences> preferencesManagerProvider,
      Provider<PreferencesRepository> preferencesProvider) {
    return new LKApplicationMembersInjector(preferencesManagerProvider, preferencesProvider);
  }

  @Override
  public void injectMembers(LKApplication instance) {
    // Order matters only on failure: if the second get() throws, userSharedPreferences stays
    // assigned while dataStore keeps its previous value.
    injectPreferencesManager(instance, preferencesManagerProvider.get());
    injectPreferences(instance, preferencesProvider.get());
  }

  /**
   * The target field is named dataStore, not preferences, and the assignment is direct with no
   * null check.
   */
  public static void injectPreferences(LKApplication instance, PreferencesRepository preferences) {
    instance.dataStore = preferences;
  }

  public static void injectPreferencesManager(LKApplication instance,
      TypedSharedPreferences preferencesManager) {
    instance.userSharedPreferences = preferencesManager;
  }

}

/*
 * Fills a FeatureBranchActivity's preferences field: injectMembers fetches one
 * TypedSharedPreferences from the stored provider and hands it to the static injectPreferences,
 * which callers holding a ready value can also use directly.
 */
package co.belrovel.android.developertools.ui.featurebranch;

import co.belrovel.android.preferences.TypedSharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeatureBranchActivity_MembersInjector implements MembersInjector<FeatureBranchActivity> {
  /**
   * Queried again on every injectMembers call; whether the value is shared depends on the provider
   * passed in.
   */
  private final Provider<TypedSharedPreferences> preferencesProvider;

  public FeatureBranchActivity_MembersInjector(Provider<TypedSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public void injectMembers(FeatureBranchActivity instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(FeatureBranchActivity instance, TypedSharedPreferences preferences) {
    instance.preferences = preferences;
  }
}

/*
 * Gives PartnerLegalsPushFragment its TypedSharedPreferences: injectMembers reads one value from
 * the provider per call and routes it through the static injectPreferences.
 */
package fr.dratetro.useCases.partnerLegals;

import co.belrovel.android.preferences.TypedSharedPreferences;

import javax.inject.Provider;

public final class PartnerLegalsPushFragmentMembersInjector implements dagger.MembersInjector<PartnerLegalsPushFragment> {
  private final Provider<TypedSharedPreferences> preferencesProvider;

  public PartnerLegalsPushFragmentMembersInjector(
      Provider<TypedSharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  public static dagger.MembersInjector<PartnerLegalsPushFragment> create(
      Provider<TypedSharedPreferences> preferencesProvider) {
    return new PartnerLegalsPushFragmentMembersInjector(preferencesProvider);
  }

  public void injectMembers(PartnerLegalsPushFragment instance) {
    injectPreferences(instance, preferencesProvider.get());
  }

  public static void injectPreferences(PartnerLegalsPushFragment instance,
      TypedSharedPreferences userSharedPreferences) {
    // The value lands in the userSharedPreferences field, and this static setter can also be
    // called directly with preferences obtained elsewhere.
    instance.userSharedPreferences = userSharedPreferences;
  }
}

package co.belrovel.android.developertools.ui.featuretoggle;

import co.belrovel.android.AppSettings;
import co.belrovel.android.preferences.CredentialsPreferences;
import co.belrovel.android.preferences.TypedSharedPreferences;

import dagger.MembersInjector;

/**
 * Static setters that assign fields directly, with no checks, so a null argument is stored as
 * given. Each field must stay accessible from this package.
 */
public final class FeatureToggleFragment_MembersInjector implements MembersInjector<FeatureToggleActivity.FeatureToggleFragment> {
  public static void injectCoreDependency(FeatureToggleActivity.FeatureToggleFragment instance,
      AppSettings coreDependency) {
    instance.coreDependency = coreDependency;
  }

  public static void injectPreferencesStore(FeatureToggleActivity.FeatureToggleFragment instance,
      CredentialsPreferences preferencesStore) {
    instance.preferencesStore = preferencesStore;
  }

  public static void injectPreferencesHelper(FeatureToggleActivity.FeatureToggleFragment instance,
      TypedSharedPreferences preferencesHelper) {
    instance.preferencesHelper = preferencesHelper;
  }
}

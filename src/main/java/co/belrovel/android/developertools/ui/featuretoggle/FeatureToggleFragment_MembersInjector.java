/*
 * Fills three fields of a FeatureToggleFragment from stored providers. injectMembers pulls one
 * value from each provider per call, in the order AppSettings, CredentialsPreferences,
 * TypedSharedPreferences. It routes each value through a static setter, which callers can also use
 * directly with values they already hold. The setters write the fragment's fields directly, so
 * those fields must stay reachable from this package.
 */
package co.belrovel.android.developertools.ui.featuretoggle;

import co.belrovel.android.AppSettings;
import co.belrovel.android.preferences.CredentialsPreferences;
import co.belrovel.android.preferences.TypedSharedPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FeatureToggleFragment_MembersInjector implements MembersInjector<FeatureToggleActivity.FeatureToggleFragment> {
  private final Provider<AppSettings> coreDependencyProvider;

  private final Provider<CredentialsPreferences> preferencesStoreProvider;

  private final Provider<TypedSharedPreferences> preferencesHelperProvider;

  public FeatureToggleFragment_MembersInjector(Provider<AppSettings> coreDependencyProvider,
      Provider<CredentialsPreferences> preferencesStoreProvider,
      Provider<TypedSharedPreferences> preferencesHelperProvider) {
    this.coreDependencyProvider = coreDependencyProvider;
    this.preferencesStoreProvider = preferencesStoreProvider;
    this.preferencesHelperProvider = preferencesHelperProvider;
  }

  /**
   * Static shorthand for the constructor; each call builds a new injector around the given
   * providers.
   */
  public static MembersInjector<FeatureToggleActivity.FeatureToggleFragment> create(
      Provider<AppSettings> coreDependencyProvider,
      Provider<CredentialsPreferences> preferencesStoreProvider,
      Provider<TypedSharedPreferences> preferencesHelperProvider) {
    return new FeatureToggleFragment_MembersInjector(coreDependencyProvider,
        preferencesStoreProvider, preferencesHelperProvider);
  }

  @Override
  public void injectMembers(FeatureToggleActivity.FeatureToggleFragment instance) {
    // Each get() runs on every injection, so a provider that builds new objects gives the fragment
    // fresh values each time.
    injectCoreDependency(instance, coreDependencyProvider.get());
    injectPreferencesStore(instance, preferencesStoreProvider.get());
    injectPreferencesHelper(instance, preferencesHelperProvider.get());
  }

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

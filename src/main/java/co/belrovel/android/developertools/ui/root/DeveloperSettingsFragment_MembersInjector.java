/*
 * Fills three fields of a DeveloperSettingsFragment from stored providers. injectMembers pulls one
 * value from each provider per call and routes it through a static setter. Each setter writes one
 * field: injectService sets baseUrlResolver, injectPreferences sets currentCredentialsPreferences,
 * and injectSettings sets lifecycleCallbacks.
 */
package co.belrovel.android.developertools.ui.root;

import co.belrovel.android.preferences.CredentialsPreferences;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class DeveloperSettingsFragment_MembersInjector implements MembersInjector<DeveloperSettingsFragment> {
  private final Provider<cc.a_2> baseUrlResolverProvider;

  private final Provider<CredentialsPreferences> credentialsPreferencesProvider;

  /**
   * The cc.a_2 and u8.a_2 values are passed through unchanged; nothing here calls them.
   */
  private final Provider<u8.a_2> lifecycleCallbacksProvider;

  public DeveloperSettingsFragment_MembersInjector(Provider<cc.a_2> baseUrlResolverProvider,
      Provider<CredentialsPreferences> credentialsPreferencesProvider,
      Provider<u8.a_2> lifecycleCallbacksProvider) {
    this.baseUrlResolverProvider = baseUrlResolverProvider;
    this.credentialsPreferencesProvider = credentialsPreferencesProvider;
    this.lifecycleCallbacksProvider = lifecycleCallbacksProvider;
  }

  @Override
  public void injectMembers(DeveloperSettingsFragment instance) {
    // Providers are queried in this order on every call, so any provider with side effects runs in
    // this sequence.
    injectService(instance, baseUrlResolverProvider.get());
    injectPreferences(instance, credentialsPreferencesProvider.get());
    injectSettings(instance, lifecycleCallbacksProvider.get());
  }

  public static void injectService(DeveloperSettingsFragment instance,
      cc.a_2 baseUrlResolver) {
    instance.baseUrlResolver = baseUrlResolver;
  }

  public static void injectPreferences(DeveloperSettingsFragment instance,
      CredentialsPreferences credentialsPreferences) {
    instance.currentCredentialsPreferences = credentialsPreferences;
  }

  public static void injectSettings(DeveloperSettingsFragment instance,
      u8.a_2 lifecycleCallbacks) {
    instance.lifecycleCallbacks = lifecycleCallbacks;
  }
}

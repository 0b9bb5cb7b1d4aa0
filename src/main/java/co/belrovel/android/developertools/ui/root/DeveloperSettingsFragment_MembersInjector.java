package co.belrovel.android.developertools.ui.root;

import co.belrovel.android.preferences.CredentialsPreferences;

import dagger.MembersInjector;

public final class DeveloperSettingsFragment_MembersInjector implements MembersInjector<DeveloperSettingsFragment> {
  /**
   * Setters assign fields directly without checks; each target field must stay accessible from
   * this package.
   */
  public static void injectService(DeveloperSettingsFragment instance,
      cc.a_2 baseUrlResolver) {
    instance.baseUrlResolver = baseUrlResolver;
  }

  public static void injectPreferences(DeveloperSettingsFragment instance,
      CredentialsPreferences credentialsPreferences) {
    instance.credentialsPreferences = credentialsPreferences;
  }

  public static void injectSettings(DeveloperSettingsFragment instance,
      u8.a_2 lifecycleCallbacks) {
    instance.lifecycleCallbacks = lifecycleCallbacks;
  }
}

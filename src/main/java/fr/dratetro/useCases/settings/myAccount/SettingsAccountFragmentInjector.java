package fr.dratetro.useCases.settings.myAccount;

/**
 * inject() of SettingsAccountBaseFragment casts generatedComponent() to this type; the fragment component implements it.
 */
public interface SettingsAccountFragmentInjector {
  void inject(SettingsAccountFragment settingsAccountFragment);
}

/*
 * Declares the single method a component uses to inject a SettingsRestoreSubscriptionsActivity.
 */
package fr.dratetro.useCases.settings.subscriptions;

public interface SettingsRestoreSubscriptionsActivityInjector {
  void inject(SettingsRestoreSubscriptionsActivity unused);
}

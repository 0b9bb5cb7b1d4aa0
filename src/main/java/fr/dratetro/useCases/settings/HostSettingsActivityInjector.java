/*
 * Declares the single method a component uses to inject an LKHostSettingsActivity.
 */
package fr.dratetro.useCases.settings;

public interface HostSettingsActivityInjector {
  void inject(LKHostSettingsActivity unused);
}

/*
 * Declares the call a component exposes for filling a DeveloperSettingsActivity's dependencies.
 */
package co.belrovel.android.developertools.ui.root;

public interface DeveloperSettingsActivityComponent {
  void injectDeveloperSettingsActivity(DeveloperSettingsActivity activity);
}

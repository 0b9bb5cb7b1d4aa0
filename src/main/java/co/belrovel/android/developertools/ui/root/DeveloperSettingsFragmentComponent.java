/*
 * Declares the call a component exposes for filling a DeveloperSettingsFragment's dependencies.
 */
package co.belrovel.android.developertools.ui.root;

public interface DeveloperSettingsFragmentComponent {
  void injectDeveloperSettingsFragment(DeveloperSettingsFragment fragment);
}

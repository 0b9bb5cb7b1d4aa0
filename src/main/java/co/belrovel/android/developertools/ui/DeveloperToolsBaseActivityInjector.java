/*
 * Member-injection entry point for DeveloperToolsBaseActivity; Hilt_DeveloperToolsBaseActivity
 * casts its component to this type and calls inject.
 */
package co.belrovel.android.developertools.ui;

public interface DeveloperToolsBaseActivityInjector {
  void inject(DeveloperToolsBaseActivity activity);
}

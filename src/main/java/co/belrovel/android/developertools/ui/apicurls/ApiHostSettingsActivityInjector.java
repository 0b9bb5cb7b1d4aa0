/*
 * Member-injection entry point for ApiHostSettingsActivity, called by
 * Hilt_ApiHostSettingsActivity.inject on its component.
 */
package co.belrovel.android.developertools.ui.apicurls;

public interface ApiHostSettingsActivityInjector {
  void inject(ApiHostSettingsActivity activity);
}

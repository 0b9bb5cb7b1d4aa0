/*
 * Member-injection entry point for AppInfoActivity, called by Hilt_AppInfoActivity.inject on its
 * component.
 */
package co.belrovel.android.developertools.ui.appinfo;

public interface AppInfoActivityInjector {
  void inject(AppInfoActivity activity);
}

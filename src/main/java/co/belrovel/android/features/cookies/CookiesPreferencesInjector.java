/*
 * Hilt_CookiesPreferencesActivity casts its component to this to inject the activity.
 */
package co.belrovel.android.features.cookies;

public interface CookiesPreferencesInjector {
    void inject(CookiesPreferencesActivity cookiesPreferencesActivity);
}

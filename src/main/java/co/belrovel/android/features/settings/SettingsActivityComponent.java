/*
 * Declares the one method that injects members into a SettingsActivity.
 */
package co.belrovel.android.features.settings;

public interface SettingsActivityComponent {
    void injectActivity(SettingsActivity activity);
}

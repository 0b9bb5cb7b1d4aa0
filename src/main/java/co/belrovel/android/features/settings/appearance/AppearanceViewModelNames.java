/*
 * Returns the appearance settings view model's fully qualified class name.
 */
package co.belrovel.android.features.settings.appearance;

public final class AppearanceViewModelNames {
    public static String getClassName() {
        return "co.belrovel.android.features.settings.appearance.AppearanceViewModel";
    }
}

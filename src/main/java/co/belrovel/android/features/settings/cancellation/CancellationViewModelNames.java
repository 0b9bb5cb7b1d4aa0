/*
 * Returns the cancellation view model's fully qualified class name as a constant.
 */
package co.belrovel.android.features.settings.cancellation;

public final class CancellationViewModelNames {
    public static String getClassName() {
        return "co.belrovel.android.features.settings.cancellation.CancellationViewModel";
    }
}

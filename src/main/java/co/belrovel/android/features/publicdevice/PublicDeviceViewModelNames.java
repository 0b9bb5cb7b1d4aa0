/*
 * Returns the public device view model's fully qualified class name.
 */
package co.belrovel.android.features.publicdevice;

public final class PublicDeviceViewModelNames {
    public static String getClassName() {
        return "co.belrovel.android.features.publicdevice.PublicDeviceViewModel";
    }
}

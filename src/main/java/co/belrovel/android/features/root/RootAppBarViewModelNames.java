/*
 * Returns the root app bar view model's fully qualified class name.
 */
package co.belrovel.android.features.root;

public final class RootAppBarViewModelNames {
    public static String getClassName() {
        return "co.belrovel.android.features.root.RootAppBarViewModel";
    }
}

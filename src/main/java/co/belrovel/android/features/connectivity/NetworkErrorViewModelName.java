package co.belrovel.android.features.connectivity;

/**
 * Holds the view model class name as a string constant.
 */
public final class NetworkErrorViewModelName {
    public static String className() {
        // Fully qualified name, which NetworkErrorViewModelProvider passes to Preconditions.checkNotNullFromProvides.
        return "co.belrovel.android.features.connectivity.NetworkErrorViewModel";
    }
}

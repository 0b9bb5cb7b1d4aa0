package co.belrovel.android.features.contentactions;

/**
 * Holds the view model class name as a string constant.
 */
public final class ContentActionsViewModelName {
    public static String className() {
        // Fully qualified name, which ContentActionsViewModelProvider passes to Preconditions.checkNotNullFromProvides.
        return "co.belrovel.android.features.contentactions.ContentActionsViewModel";
    }
}

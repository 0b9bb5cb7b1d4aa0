package co.belrovel.android.features.dailydigest.viewmodels;

public final class DailyDigestReaderViewModelName {
    public static String className() {
        // Fully qualified name, which DailyDigestReaderViewModelProvider passes to Preconditions.checkNotNullFromProvides.
        return "co.belrovel.android.features.dailydigest.viewmodels.DailyDigestReaderViewModel";
    }
}

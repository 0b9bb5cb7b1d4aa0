package co.belrovel.android.features.dailydigest.viewmodels;

public final class DailyDigestSummaryViewModelName {
    public static String className() {
        // Fully qualified name, which DailyDigestSummaryViewModelProvider passes to Preconditions.checkNotNullFromProvides.
        return "co.belrovel.android.features.dailydigest.viewmodels.DailyDigestSummaryViewModel";
    }
}

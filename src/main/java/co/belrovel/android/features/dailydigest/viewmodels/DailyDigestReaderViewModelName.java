package co.belrovel.android.features.dailydigest.viewmodels;

public final class DailyDigestReaderViewModelName {
    public static String className() {
        // Fully qualified name, which DailyDigestReaderViewModelProvider passes to b_2.d.
        return "co.belrovel.android.features.dailydigest.viewmodels.DailyDigestReaderViewModel";
    }
}

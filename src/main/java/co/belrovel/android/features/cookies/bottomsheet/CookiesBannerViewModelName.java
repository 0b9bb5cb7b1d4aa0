package co.belrovel.android.features.cookies.bottomsheet;

public final class CookiesBannerViewModelName {
    public static String className() {
        // Fully qualified name, which CookiesBannerViewModelProvider passes to Preconditions.checkNotNullFromProvides.
        return "co.belrovel.android.features.cookies.bottomsheet.CookiesBannerViewModel";
    }
}

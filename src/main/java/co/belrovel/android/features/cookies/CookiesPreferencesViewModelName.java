package co.belrovel.android.features.cookies;

public final class CookiesPreferencesViewModelName {
    public static String className() {
        // Fully qualified name, which CookiesPreferencesViewModelProvider passes to Preconditions.checkNotNullFromProvides.
        return "co.belrovel.android.features.cookies.CookiesPreferencesViewModel";
    }
}

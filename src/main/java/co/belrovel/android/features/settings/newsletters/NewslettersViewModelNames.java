/*
 * Returns the newsletters settings view model's fully qualified class name.
 */
package co.belrovel.android.features.settings.newsletters;

public final class NewslettersViewModelNames {
    public static String getClassName() {
        return "co.belrovel.android.features.settings.newsletters.NewslettersViewModel";
    }
}

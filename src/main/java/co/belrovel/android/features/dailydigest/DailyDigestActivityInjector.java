/*
 * Hilt_DailyDigestActivity casts its component to this to inject the activity.
 */
package co.belrovel.android.features.dailydigest;

public interface DailyDigestActivityInjector {
    void inject(DailyDigestActivity dailyDigestActivity);
}

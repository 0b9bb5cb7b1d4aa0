/*
 * Declares the one method that injects members into a CancellationActivity.
 */
package co.belrovel.android.features.settings.cancellation;

public interface CancellationActivityComponent {
    void injectActivity(CancellationActivity activity);
}

/*
 * Declares the one method that injects members into a PublicDeviceActivity.
 */
package co.belrovel.android.features.publicdevice;

public interface PublicDeviceActivityComponent {
    void injectActivity(PublicDeviceActivity activity);
}

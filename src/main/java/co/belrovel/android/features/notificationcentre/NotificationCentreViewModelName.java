/*
 * Returns one constant string, the qualified class name of the notification centre view model.
 */
package co.belrovel.android.features.notificationcentre;

public final class NotificationCentreViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.notificationcentre.NotificationCentreViewModel";
  }
}

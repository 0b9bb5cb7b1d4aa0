/*
 * Returns one constant string, the qualified class name of the push notifications onboarding view
 * model.
 */
package co.belrovel.android.features.onboarding.notifications;

public final class PushNotificationsViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.onboarding.notifications.PushNotificationsViewModel";
  }
}

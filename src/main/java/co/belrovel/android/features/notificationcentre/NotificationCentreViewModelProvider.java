/*
 * Publishes the notification centre view model's class name as a binding key. The instance get
 * method simply calls the static getBindingKey, so both yield one string.
 */
package co.belrovel.android.features.notificationcentre;

import javax.inject.Provider;

public final class NotificationCentreViewModelProvider implements
    Provider {

  /**
   * Key is the class name passed through dagger.internal.Preconditions.checkNotNullFromProvides.
   */
  public static String getBindingKey() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(NotificationCentreViewModelName.getClassName());
  }

  @Override
  public String get() {
    return getBindingKey();
  }
}

package co.belrovel.android.billing.ui;

/** Holds the class name of the SubscriptionPaywallViewModel. */
public final class SubscriptionPaywallViewModelName {
  /**
   * This must equal the view model's fully qualified class name, so renaming the class requires
   * updating this string.
   */
  public static String getClassName() {
    return "co.belrovel.android.billing.ui.SubscriptionPaywallViewModel";
  }
}

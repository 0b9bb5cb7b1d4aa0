package co.belrovel.android.billing.ui;

/**
 * Injects the members of {@link SubscriptionPaywallActivity}.
 */
public interface SubscriptionPaywallActivityComponent {
  /**
   * Hilt_SubscriptionPaywallActivity.inject casts generatedComponent() to this interface, so the
   * component must implement it.
   */
  void inject(SubscriptionPaywallActivity activity);
}

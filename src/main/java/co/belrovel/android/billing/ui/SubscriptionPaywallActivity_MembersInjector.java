package co.belrovel.android.billing.ui;

import co.belrovel.android.billing.SubscriptionTracker;

/**
 * Injects the members of {@link SubscriptionPaywallActivity}.
 */
public final class SubscriptionPaywallActivity_MembersInjector implements dagger.MembersInjector<SubscriptionPaywallActivity> {
  /**
   * The field is written directly, so tracker must stay at least package-visible.
   */
  public static void injectTracker(SubscriptionPaywallActivity instance, SubscriptionTracker tracker) {
    instance.tracker = tracker;
  }
}

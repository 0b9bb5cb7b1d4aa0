/*
 * Sets the tracker field of a SubscriptionPaywallActivity from a SubscriptionTracker provider.
 * injectMembers draws one value per call and passes it to the static injectTracker, which callers
 * that already hold a tracker can use directly.
 */
package co.belrovel.android.billing.ui;

import co.belrovel.android.billing.SubscriptionTracker;
import javax.inject.Provider;

/**
 * Injects the members of {@link SubscriptionPaywallActivity}.
 */
public final class SubscriptionPaywallActivity_MembersInjector implements dagger.MembersInjector<SubscriptionPaywallActivity> {
  private final Provider<SubscriptionTracker> trackerProvider;

  public SubscriptionPaywallActivity_MembersInjector(Provider<SubscriptionTracker> trackerProvider) {
    this.trackerProvider = trackerProvider;
  }

  @Override
  public void injectMembers(SubscriptionPaywallActivity instance) {
    injectTracker(instance, trackerProvider.get());
  }

  public static void injectTracker(SubscriptionPaywallActivity instance, SubscriptionTracker tracker) {
    instance.tracker = tracker;
  }
}

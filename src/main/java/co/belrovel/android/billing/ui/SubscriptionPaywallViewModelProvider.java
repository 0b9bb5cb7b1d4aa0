/*
 * Supplies the SubscriptionPaywallViewModel class name as a provider; get() returns the same
 * string as getViewModelName, which passes it through Dagger's non-null check.
 */
package co.belrovel.android.billing.ui;

import javax.inject.Provider;

/**
 * Provides the class name of the SubscriptionPaywallViewModel.
 */
public final class SubscriptionPaywallViewModelProvider implements Provider {
  @Override
  public Object get() {
    return getViewModelName();
  }

  public static String getViewModelName() {
    return dagger.internal.Preconditions.checkNotNullFromProvides(SubscriptionPaywallViewModelName.getClassName());
  }
}

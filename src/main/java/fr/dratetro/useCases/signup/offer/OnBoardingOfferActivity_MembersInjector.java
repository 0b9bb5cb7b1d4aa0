/*
 * Injects three dependencies into an OnBoardingOfferActivity. injectMembers pulls one value from
 * each stored Provider and writes it through a static setter into the activity's fields p, q and
 * r.
 */
package fr.dratetro.useCases.signup.offer;

import analytics5.TitlesSelectionAnalytics;

import co.belrovel.android.billing.SubscriptionTracker;
import co.belrovel.android.domain.handlers.TrackingHandler;

import javax.inject.Provider;

public final class OnBoardingOfferActivity_MembersInjector implements dagger.MembersInjector<OnBoardingOfferActivity> {
  private final Provider<TrackingHandler> handlerProvider;

  private final Provider<SubscriptionTracker> billingProvider;

  private final Provider<TitlesSelectionAnalytics> trackerProvider;

  public OnBoardingOfferActivity_MembersInjector(Provider<TrackingHandler> handlerProvider,
      Provider<SubscriptionTracker> billingProvider,
      Provider<TitlesSelectionAnalytics> trackerProvider) {
    this.handlerProvider = handlerProvider;
    this.billingProvider = billingProvider;
    this.trackerProvider = trackerProvider;
  }

  /**
   * Only forwards to the constructor, so each call builds a new injector.
   */
  public static dagger.MembersInjector<OnBoardingOfferActivity> create(
      Provider<TrackingHandler> handlerProvider, Provider<SubscriptionTracker> billingProvider,
      Provider<TitlesSelectionAnalytics> trackerProvider) {
    return new OnBoardingOfferActivity_MembersInjector(handlerProvider, billingProvider, trackerProvider);
  }

  /**
   * All three providers are read on every call, in the order handler, billing, tracker. Each
   * injection gets whatever instances the providers return at that moment.
   */
  public void injectMembers(OnBoardingOfferActivity instance) {
    injectHandler(instance, handlerProvider.get());
    injectBilling(instance, billingProvider.get());
    injectTracker(instance, trackerProvider.get());
  }

  /**
   * Untyped entry point; an argument that is not an OnBoardingOfferActivity fails the cast with
   * ClassCastException.
   */
  public void e(Object instance) {
    injectMembers((OnBoardingOfferActivity) instance);
  }

  /**
   * Static setters let other code assign one field without creating an injector.
   */
  public static void injectHandler(OnBoardingOfferActivity instance, TrackingHandler handler) {
    instance.p = handler;
  }

  public static void injectBilling(OnBoardingOfferActivity instance, SubscriptionTracker billing) {
    instance.q = billing;
  }

  public static void injectTracker(OnBoardingOfferActivity instance,
      TitlesSelectionAnalytics tracker) {
    instance.r = tracker;
  }
}

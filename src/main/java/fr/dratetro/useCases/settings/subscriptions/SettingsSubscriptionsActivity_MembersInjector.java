/*
 * Fills the trackingHandler field of a SettingsSubscriptionsActivity from a TrackingHandler
 * provider. The constructor and create only store the provider; a handler is fetched only when
 * injectMembers runs.
 */
package fr.dratetro.useCases.settings.subscriptions;

import co.belrovel.android.domain.handlers.TrackingHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsSubscriptionsActivity_MembersInjector implements MembersInjector<SettingsSubscriptionsActivity> {
  private final Provider<TrackingHandler> handlerProvider;

  public SettingsSubscriptionsActivity_MembersInjector(Provider<TrackingHandler> handlerProvider) {
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<SettingsSubscriptionsActivity> create(
      Provider<TrackingHandler> handlerProvider) {
    return new SettingsSubscriptionsActivity_MembersInjector(handlerProvider);
  }

  @Override
  public void injectMembers(SettingsSubscriptionsActivity instance) {
    // The provider is asked once per call, so whether activities share one handler depends on how
    // the provider is scoped.
    injectHandler(instance, handlerProvider.get());
  }

  // Writes the field directly, so trackingHandler must be visible from this package; no null check
  // is made.
  public static void injectHandler(SettingsSubscriptionsActivity instance,
      TrackingHandler handler) {
    instance.trackingHandler = handler;
  }
}

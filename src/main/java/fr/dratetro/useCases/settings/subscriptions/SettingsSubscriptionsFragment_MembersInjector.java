/*
 * Fills two fields of a SettingsSubscriptionsFragment: data from an AnalyticsController provider
 * and handler from a UserHandler provider. The constructor and create only keep the providers;
 * values are pulled when injectMembers runs.
 */
package fr.dratetro.useCases.settings.subscriptions;

import analytics4.AnalyticsController;

import co.belrovel.android.domain.handlers.UserHandler;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SettingsSubscriptionsFragment_MembersInjector implements MembersInjector<SettingsSubscriptionsFragment> {
  private final Provider<AnalyticsController> dataProvider;

  private final Provider<UserHandler> handlerProvider;

  public SettingsSubscriptionsFragment_MembersInjector(Provider<AnalyticsController> dataProvider,
      Provider<UserHandler> handlerProvider) {
    this.dataProvider = dataProvider;
    this.handlerProvider = handlerProvider;
  }

  public static MembersInjector<SettingsSubscriptionsFragment> create(
      Provider<AnalyticsController> dataProvider, Provider<UserHandler> handlerProvider) {
    return new SettingsSubscriptionsFragment_MembersInjector(dataProvider, handlerProvider);
  }

  @Override
  public void injectMembers(SettingsSubscriptionsFragment instance) {
    // data is set before handler; each provider is asked once per call, so whether a new object is
    // made each time depends on its scope.
    injectData(instance, dataProvider.get());
    injectHandler(instance, handlerProvider.get());
  }

  // The static setters let a caller set one field alone; each writes the package-visible field
  // directly, without a null check.
  public static void injectData(SettingsSubscriptionsFragment instance,
      AnalyticsController data) {
    instance.data = data;
  }

  public static void injectHandler(SettingsSubscriptionsFragment instance, UserHandler handler) {
    instance.handler = handler;
  }
}

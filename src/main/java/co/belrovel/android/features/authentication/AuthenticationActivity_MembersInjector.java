/*
 * Fills the two injected fields of an AuthenticationActivity from Dagger providers. injectMembers
 * takes one value from each provider and hands it to a static setter that writes the field
 * directly, so those fields must be visible within this package. The static setters can also be
 * called on their own with a value already in hand.
 */
package co.belrovel.android.features.authentication;

import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler;
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator;
import javax.inject.Provider;

public final class AuthenticationActivity_MembersInjector implements dagger.MembersInjector<AuthenticationActivity> {
  /**
   * Providers are stored instead of values, so each injectMembers call fetches its values when it
   * injects, not when this injector is built.
   */
  private final Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider;

  private final Provider<AuthenticationNavigator> navGraphHandlerProvider;

  public AuthenticationActivity_MembersInjector(
      Provider<AbstractDeeplinkHandler> deeplinkHandlerProvider,
      Provider<AuthenticationNavigator> navGraphHandlerProvider) {
    this.deeplinkHandlerProvider = deeplinkHandlerProvider;
    this.navGraphHandlerProvider = navGraphHandlerProvider;
  }

  @Override
  public void injectMembers(AuthenticationActivity instance) {
    injectDeeplinkHandler(instance, deeplinkHandlerProvider.get());
    injectNavGraphHandler(instance, navGraphHandlerProvider.get());
  }

  public static void injectDeeplinkHandler(AuthenticationActivity instance,
      AbstractDeeplinkHandler deeplinkHandler) {
    instance.deepLinkHandler = deeplinkHandler;
  }

  public static void injectNavGraphHandler(AuthenticationActivity instance,
      AuthenticationNavigator navGraphHandler) {
    instance.authenticationLegacyNavigator = navGraphHandler;
  }
}

package co.belrovel.android.features.authentication;

import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler;
import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator;

/**
 * The static setters write straight into the activity's fields, so those fields must stay visible
 * to this package. A null argument is stored as is.
 */
public final class AuthenticationActivity_MembersInjector implements dagger.MembersInjector<AuthenticationActivity> {
  public AuthenticationActivity_MembersInjector() {
  }

  public static void injectDeeplinkHandler(AuthenticationActivity instance,
      AbstractDeeplinkHandler deeplinkHandler) {
    instance.deeplinkHandler = deeplinkHandler;
  }

  public static void injectNavGraphHandler(AuthenticationActivity instance,
      AuthenticationNavigator navGraphHandler) {
    instance.navGraphHandler = navGraphHandler;
  }
}

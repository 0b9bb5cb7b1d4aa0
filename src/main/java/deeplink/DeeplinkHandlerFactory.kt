/*
 * Builds the deep link handlers used by the app. Each call returns a new handler typed as
 * AbstractDeeplinkHandler, so callers do not depend on the concrete class.
 */
package deeplink

import android.content.Context
import app.navigation4.OfferNavigator
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.authentication.navgraph.AuthenticationDeeplinkHandler

object DeeplinkHandlerFactory {

    fun createDeeplinkHandler(
        context: Context,
        userHandler: UserHandlerImpl,
        offerNavigator: OfferNavigator,
    ): AbstractDeeplinkHandler {
        return DefaultDeeplinkHandler(
            userHandler = userHandler,
            offerNavigator = offerNavigator,
            context = context,
        )
    }

    /**
     * Unlike createDeeplinkHandler, this one takes no OfferNavigator, because the authentication
     * handler is built without one.
     */
    fun createAuthenticationDeeplinkHandler(
        context: Context,
        userHandler: UserHandlerImpl
    ): AbstractDeeplinkHandler {
        return AuthenticationDeeplinkHandler(
            userHandler = userHandler,
            context = context
        )
    }
}

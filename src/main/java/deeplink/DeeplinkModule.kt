package deeplink

import android.app.Activity
import app.navigation4.OfferNavigator
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.authentication.AuthenticationActivity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.ActivityComponent

/**
 * The deep-link handler of each screen (and of its fragments), made by DeeplinkHandlerFactory: the
 * authentication screen handles the authentication links, every other screen the app's links.
 */
@Module
@InstallIn(ActivityComponent::class)
object DeeplinkModule {
    @Provides
    fun provideDeeplinkHandler(
        activity: Activity,
        userHandler: UserHandlerImpl,
        offerNavigator: OfferNavigator,
    ): AbstractDeeplinkHandler =
        if (activity is AuthenticationActivity) {
            DeeplinkHandlerFactory.createAuthenticationDeeplinkHandler(activity, userHandler)
        } else {
            DeeplinkHandlerFactory.createDeeplinkHandler(activity, userHandler, offerNavigator)
        }
}

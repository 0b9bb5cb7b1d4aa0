/*
 * Routes main navigation requests to specific activities. Only the deeplink route checks the user
 * handler, and it branches on whether the user is subscribed.
 */
package app.navigation6

import android.content.Context
import android.net.Uri
import app.navigation4.MainNavigator
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.features.publicdevice.PublicDeviceActivity
import fr.dratetro.activity.home.RootActivity
import fr.dratetro.useCases.searchRoot.LKSearchActivity
import fr.dratetro.useCases.settings.subscriptions.SettingsSubscriptionsActivity
import javax.inject.Inject

class DeeplinkHandler @Inject constructor(
    val userHandler: UserHandler
) : MainNavigator {

    override fun openHome(context: Context) {
        SettingsSubscriptionsActivity.start(context)
    }

    override fun openDeeplink(context: Context, deeplink: Uri?) {
        // A subscribed user goes to the public-device screen and the deeplink is not passed on.
        // Otherwise the Uri, which may be null, goes to RootActivity.
        if (userHandler.isSubscribed()) {
            PublicDeviceActivity.start(context)
        } else {
            RootActivity.openWithData(context, deeplink)
        }
    }

    override fun openOnboarding(context: Context) {
        LKSearchActivity.start(context, null)
    }
}

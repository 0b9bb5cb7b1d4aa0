/*
 * Navigation contract for opening home, onboarding, or a deeplink that may be null.
 */
package app.navigation4

import android.content.Context
import android.net.Uri

interface MainNavigator {
    fun openHome(context: Context)
    fun openDeeplink(context: Context, deeplink: Uri?)
    fun openOnboarding(context: Context)
}

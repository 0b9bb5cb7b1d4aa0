package navigation

import android.app.Activity
import fr.dratetro.activity.LKWebViewActivity
import javax.inject.Inject

/**
 * Opens a partner's web sign-in page in the app's web view; WebAuthenticationReceiver gets its
 * redirect.
 */
class WebAuthenticationNavigator @Inject constructor() {
    fun navigate(activity: Activity, url: String) {
        LKWebViewActivity.start(activity, url)
    }
}

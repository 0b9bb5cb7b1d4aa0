package app.navigation4

import android.content.Context
import fr.dratetro.activity.LKWebViewActivity
import javax.inject.Inject

/**
 * Opens a URL inside the app, in its web view screen (the callers hold it as their web view
 * navigator).
 */
class UrlNavigatorImpl @Inject constructor() : UrlNavigator {
    override fun openUrl(context: Context, url: String) {
        LKWebViewActivity.start(context, url)
    }
}

/*
 * Navigation contract that opens a URL string from an Android Context.
 */
package app.navigation4

import android.content.Context

interface UrlNavigator {

    fun openUrl(context: Context, url: String)

}

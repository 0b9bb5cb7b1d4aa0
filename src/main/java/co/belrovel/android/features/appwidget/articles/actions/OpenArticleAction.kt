/*
 * Handles a widget tap by reading the "deeplink" string parameter and, when it is present, opening
 * it as a VIEW intent; a missing parameter does nothing.
 */
package co.belrovel.android.features.appwidget.articles.actions

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.glance.GlanceId
import androidx.glance.action.ActionParameters
import androidx.glance.appwidget.action.ActionCallback
import logging.Logger

class OpenArticleAction : ActionCallback {
    override suspend fun onAction(
        context: Context,
        glanceId: GlanceId,
        parameters: ActionParameters
    ) {
        val deeplink = parameters[ActionParameters.Key<String>("deeplink")]
        Logger.i(deeplink)
        if (deeplink != null) {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink)).apply {
                // NEW_TASK lets an activity start from this non-activity context, and CLEAR_TASK
                // empties that task first.
                setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }
}

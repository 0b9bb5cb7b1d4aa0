/*
 * Builds a send-email intent with optional recipients, subject, body and attachment URI, then
 * launches it. When the package manager resolves a Gmail activity for the intent, the intent is
 * pinned to that activity. Otherwise the system picks the handler.
 */
package app.util

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.net.Uri

object EmailShareHelper {

    fun shareByEmail(
        context: Context,
        extraMail: List<String>? = null,
        extraSubject: String? = null,
        extraText: String? = null,
        attachment: String? = null
    ) {
        val emailIntent = Intent(Intent.ACTION_SEND).apply {
            type = "message/rfc822"
            // Prefer the Gmail app when it can handle the intent
            val pm: PackageManager = context.packageManager
            // The query runs after the type is set, so matching uses message/rfc822. Extras added
            // later do not affect which activity matches.
            val matches = pm.queryIntentActivities(this, 0)
            val best: ResolveInfo? = matches.firstOrNull { it.activityInfo.packageName == "com.google.android.gm" }
            val activityName = best?.activityInfo?.name
            if (activityName != null) {
                setClassName("com.google.android.gm", activityName)
            }
        }
        extraMail?.let {
            // EXTRA_EMAIL expects a String array, not a list.
            emailIntent.putExtra(Intent.EXTRA_EMAIL, it.toTypedArray())
        }
        extraSubject?.let {
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, it)
        }
        extraText?.let {
            emailIntent.putExtra(Intent.EXTRA_TEXT, it)
        }
        attachment?.let {
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse(it))
        }
        // No chooser is used. If no activity can handle the intent, startActivity throws
        // ActivityNotFoundException.
        context.startActivity(emailIntent)
    }
}

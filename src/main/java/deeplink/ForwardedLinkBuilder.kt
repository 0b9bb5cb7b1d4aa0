package deeplink

import android.net.Uri

/**
 * A deep link passed on after a sign-in from a link (the older root screen's Authentication link): the link with
 * its forwardable parameters added back to its query, so the screen it opens gets them too.
 */
object ForwardedLinkBuilder {

    fun build(link: String?, parameters: Map<String, String>?): String? {
        if (link.isNullOrEmpty()) return link
        val builder = Uri.parse(link).buildUpon()
        parameters?.forEach { (key, value) -> builder.appendQueryParameter(key, value) }
        return builder.build().toString()
    }
}

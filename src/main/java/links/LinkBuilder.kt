package links

import android.net.Uri

/**
 * A link with the parameters an authentication link forwards to it added to its query (written from
 * AuthScreenViewModel).
 */
object LinkBuilder {
    fun build(link: String?, parameters: Map<String, String>): String =
        Uri.parse(link.orEmpty()).buildUpon().apply {
            parameters.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build().toString()
}

/*
 * Holds text to display in one of three forms and turns it into a String through resolve. The
 * three forms are a localisation key with a prefix and a fallback, an Android string resource id,
 * or a literal. A key is looked up in Lokalise resources as prefix plus key. Failing that, it is
 * looked up as an app string resource named by the bare key, and failing both the raw string is
 * used.
 */
package co.belrovel.android.utils

import android.content.Context
import com.lokalise.sdk.LokaliseResources

sealed class RawStringOrStringRes {
    data class StringKey(
        val prefix: Prefix = Prefix.NoPrefix,
        val rawString: String = "",
        val key: String?
    ) :
        RawStringOrStringRes()

    data class StringRes(@androidx.annotation.StringRes val stringRes: Int) : RawStringOrStringRes()
    data class RawString(val rawString: String) : RawStringOrStringRes()

    fun resolve(context: Context): String {
        return when (this) {
            is StringKey -> lookupLokalised(context, prefix, key, rawString)
            is StringRes -> context.getString(stringRes)
            is RawString -> rawString
        }
    }

    private fun lookupLokalised(
        context: Context,
        prefix: Prefix,
        key: String?,
        defaultString: String
    ): String {

        return if (key != null) {
            // The context's resources must be LokaliseResources, otherwise this cast throws
            // ClassCastException.
            val lokaliseResources = context.resources as LokaliseResources
            val lokaliseString =
                lokaliseResources.getString(prefix.value + key) ?: getResourceString(context, key) ?: defaultString
            // An empty match also falls back. For example, prefix Leaderboard with key "rank"
            // tries "leaderboard_rank", then the resource "rank", then rawString.
            if (lokaliseString.isEmpty()) {
                defaultString
            } else {
                lokaliseString
            }
        } else {
            defaultString
        }
    }

    private fun getResourceString(context: Context, key: String): String? {
        // getIdentifier returns 0 when nothing matches, and null lets the caller's chain continue.
        val resId = context.resources.getIdentifier(key, "string", context.packageName)
        return if (resId != 0) context.getString(resId) else null
    }

    /**
     * The prefix is added only for the Lokalise lookup, never for the resource lookup.
     */
    enum class Prefix(val value: String) {
        Leaderboard("leaderboard_"),
        Exhibition("exhibition_"),
        ExhibitionStatus("exhibitions_status_detail_"),
        NoPrefix("")
    }
}

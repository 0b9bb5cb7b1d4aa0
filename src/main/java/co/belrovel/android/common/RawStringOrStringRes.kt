package co.belrovel.android.common

import android.content.Context
import com.lokalise.sdk.LokaliseResources
import java.io.Serializable

/**
 * Class representing a resource reference string or a pure string value.
 * Use this class to retrieve translation from api & translation files.
 */
sealed class RawStringOrStringRes : Serializable {

    data class RawString(val rawString: String) : RawStringOrStringRes()

    data class StringRes(val stringRes: Int) : RawStringOrStringRes()

    /**
     * Do not use this constructor, use the named factory class function instead.
     */
    data class StringKey(val prefix: Prefix = Prefix.NoPrefix,
                         val rawString: String = "", val key: String?) : RawStringOrStringRes()

    companion object {
        /** The named factory of [StringKey]: the string named [stringKey], [rawString] when none is found. */
        @Suppress("FunctionName")
        fun Named(stringKey: String, prefix: Prefix = Prefix.NoPrefix, rawString: String = ""): RawStringOrStringRes =
            StringKey(prefix = prefix, rawString = rawString, key = stringKey)
    }

    @Suppress("unused")
    enum class Prefix(val value: String) {
        /**
         * The value is prepended to the key for the Lokalise lookup only. With Leaderboard and key
         * "rank", Lokalise is asked for "leaderboard_rank", while the Android resource fallback
         * looks up "rank".
         */
        Leaderboard("leaderboard_"),
        Exhibition("exhibition_"),
        ExhibitionStatus("exhibitions_status_detail_"),
        CancellationReasons("subscription_cancellation_reasons_"),
        CancellationRetentionButton("subscription_cancellation_retention_button_"),
        CancellationRetentionSheetTitle("subscription_cancellation_popup_title_"),
        CancellationRetentionSheetDesc("subscription_cancellation_popup_arg_"),
        CancellationRetentionSheetButton("subscription_cancellation_popup_button_"),
        NoPrefix("")
    }

    /**
     * Returns key if StringKey else empty
     */
    fun key(): String {
        return when (this) {
            is RawString -> ""
            is StringRes -> ""
            is StringKey -> this.key.orEmpty()
        }
    }


    /**
     * Returns raw string if RawString or StringKey else empty
     */
    fun rawString(): String {
        return when (this) {
            is RawString -> this.rawString
            is StringRes -> ""
            is StringKey -> this.rawString
        }
    }

    /**
     * In order to use this method
     * - Initialize LokaliseResources by passing resources.
     */
    fun resolve(context: Context, isInEditMode: Boolean = false): String {
        // In edit mode no resources are read. StringRes therefore resolves to "" and StringKey to
        // its rawString.
        if (isInEditMode) return rawString()
        return when (this) {
            is RawString -> this.rawString
            is StringRes -> context.getString(this.stringRes)
            is StringKey -> getStringResourceByName(context, this.prefix, this.key, this.rawString)
        }
    }

    /**
     * Priority :
     *  1.Lokalise localized string
     *  2.Android string resource named by key
     *  3.Return raw string fallback
     */
    @Suppress("DEPRECATION")
    private fun getStringResourceByName(context: Context, prefix: Prefix, key: String?, rawString: String): String {
        if (key == null) return rawString
        // Precondition: context.resources must be a LokaliseResources. Otherwise this cast throws
        // ClassCastException.
        val lokaliseResources = context.resources as LokaliseResources
        val prefixedKey = prefix.value + key

        val localizedString = lokaliseResources.getString(prefixedKey)

        // The resource fallback uses the unprefixed key.
        val updatedRawString = localizedString ?: getStringResourceByName(context, key) ?: rawString

        // An empty localized or resource string also falls back to rawString.
        return updatedRawString.ifEmpty { rawString }
    }

    /**
     * localized string
     */
    private fun getStringResourceByName(context: Context, key: String): String? {
        // getIdentifier returns 0 when no string resource has that name, so the caller falls
        // through to rawString.
        val resId = context.resources.getIdentifier(key, "string", context.packageName)
        return if (resId != 0) {
            context.getString(resId)
        } else {
            null
        }
    }
}

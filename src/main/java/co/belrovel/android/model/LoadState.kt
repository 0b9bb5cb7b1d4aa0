/*
 * Models loading as Loading, Error or Loaded, with only Loaded carrying switch entries; the
 * companion builds opt-in title and subtitle resource keys.
 */
package co.belrovel.android.model

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.models.OptInType

sealed class LoadState {
    data class Loaded(
        val entries: List<EntrySwitchUIModel>,
    ) : LoadState()

    data object Error : LoadState()
    data object Loading : LoadState()

    companion object {
        /**
         * Keeps optinKey as the raw fallback; for key "news" and a type of "email", the key is
         * optin_news_email_title.
         */
        fun createTitle(
            optinKey: String,
            optInType: OptInType,
        ): RawStringOrStringRes = RawStringOrStringRes.StringKey(rawString = optinKey, key = "optin_${optinKey}_${optInType.type}_title")

        fun createSubtitle(
            optinKey: String,
            optInType: OptInType,
        ): RawStringOrStringRes = RawStringOrStringRes.StringKey(rawString = optinKey, key = "optin_${optinKey}_${optInType.type}_subtitle")
    }
}

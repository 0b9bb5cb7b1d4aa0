/*
 * Turns UI texts into plain strings: resources and dynamic keys are resolved through the context,
 * and Empty entries are dropped.
 */
package text

import android.content.Context
import co.belrovel.android.common.RawStringOrStringRes
import uitext.UiText

fun List<UiText>.resolveAll(context: Context): List<String> =
    mapNotNull {
        when (it) {
            is UiText.Resource -> context.getString(it.resId)
            is UiText.Dynamic -> {
                // A missing raw text becomes an empty string before resolution.
                RawStringOrStringRes.StringKey(
                    RawStringOrStringRes.Prefix.NoPrefix,
                    it.content.text.raw ?: "",
                    it.content.text.key,
                ).resolve(context)
            }
            UiText.Empty -> null
        }
    }

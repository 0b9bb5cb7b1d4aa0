/*
 * An ItemAction whose label is always a raw string and never a string resource.
 */
package co.belrovel.android.ui.component

import co.belrovel.android.common.RawStringOrStringRes

data class ItemActionCustom(
    override val icon: Int,
    val rawString: String,
) : ItemAction {
    /**
     * Built fresh from rawString on each read.
     */
    override val text: RawStringOrStringRes
        get() = RawStringOrStringRes.RawString(rawString)
}

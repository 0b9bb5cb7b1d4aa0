/*
 * Contract for an action entry: an icon as an Int plus its label text.
 */
package co.belrovel.android.ui.component

import co.belrovel.android.common.RawStringOrStringRes

interface ItemAction {
    val icon: Int
    val text: RawStringOrStringRes
}

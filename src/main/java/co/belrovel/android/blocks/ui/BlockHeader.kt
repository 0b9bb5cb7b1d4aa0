/*
 * Holds the display data for a block's header, including its optional localized texts, route,
 * colors and link.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.common.RawStringOrStringRes.StringKey
import co.belrovel.android.models.BlockRoute

data class BlockHeader(
    val type: HeaderType,
    val tag: StringKey?,
    val title: StringKey?,
    val dynamicTitleParamKey: String?,
    val dynamicTitleParamValue: String?,
    val description: StringKey?,
    val route: BlockRoute?,
    val hasAudio: Boolean,
    val tagColor: String?,
    val moreDeeplink: String?,
) {
    /**
     * Prints the property values in declaration order under the label "Header", not the class
     * name, for example "Header(type=..., tag=null, ...)".
     */
    override fun toString(): String {
        return "Header(" +
                "type=$type, " +
                "tag=$tag, " +
                "title=$title, " +
                "dynamicTitleParamKey=$dynamicTitleParamKey, " +
                "dynamicTitleParamValue=$dynamicTitleParamValue, " +
                "description=$description, " +
                "route=$route, " +
                "hasAudio=$hasAudio, " +
                "tagColor=$tagColor, " +
                "moreDeeplink=$moreDeeplink)"
    }
}

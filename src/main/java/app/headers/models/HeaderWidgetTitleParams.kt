/*
 * Immutable header title settings; every field except the nullable title key defaults to null.
 */
package app.headers.models

import co.belrovel.android.common.RawStringOrStringRes

data class HeaderWidgetTitleParams(
    val headerTitle: RawStringOrStringRes.StringKey?,
    val showAudio: Boolean? = null,
    val dynamicTitleParamKey: String? = null,
    val dynamicTitleParamValue: String? = null,
)

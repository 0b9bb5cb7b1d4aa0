/*
 * All fields are var and can change in place; only name lacks a default.
 */
package app.uimodels

import co.belrovel.android.common.RawStringOrStringRes

data class TopicCardUIModel(
    var id: String = "",
    var name: RawStringOrStringRes,
    var icon: String? = "",
    var color: String? = "",
    var isSelected: Boolean = false,
)

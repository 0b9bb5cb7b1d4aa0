/*
 * Holds one topic card's display data; properties can be replaced and may be null.
 */
package app.uimodels2

import co.belrovel.android.common.RawStringOrStringRes

import java.util.HashMap

data class TopicCardUIModel(
    val id: String,
    val title: RawStringOrStringRes,
    val backgroundColor: String?,
    var properties: HashMap<String, Any?>?
)

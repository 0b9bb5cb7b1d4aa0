/*
 * Converts a Topic into an unselected TopicCardUIModel, copying its id, icon and color.
 */
package app.uimodels

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.model.Topic

/**
 * A null raw name becomes an empty string.
 */
fun Topic.toTopicCardUIModel() = TopicCardUIModel(
    id = id,
    name =
        RawStringOrStringRes.StringKey(
            RawStringOrStringRes.Prefix.NoPrefix,
            name.raw.orEmpty(),
            name.key,
        ),
    icon = icon,
    color = color,
    isSelected = false,
)

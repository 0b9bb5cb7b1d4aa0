package co.belrovel.android.blocks.domain

import app.uimodels2.CardsState
import app.uimodels2.TopicCardUIModel
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.model.Topic

/**
 * A topic as the card the topic widgets show: its name (raw text, or its translation key) as the
 * title, its colour as the card's background; no tracking properties yet.
 */
fun Topic.toTopicCardUIModel() = TopicCardUIModel(
    id = id,
    title = RawStringOrStringRes.StringKey(
        RawStringOrStringRes.Prefix.NoPrefix,
        name.raw.orEmpty(),
        name.key,
    ),
    backgroundColor = color,
    properties = null,
)

/** The topics among [this] as a block's topic cards, each carrying the block's tracking [hashMap]. */
fun List<Any?>.toCollectionItems(hashMap: HashMap<String, *>): CardsState = CardsState.Loaded(
    filterIsInstance<Topic>().map { topic ->
        topic.toTopicCardUIModel().apply { properties = HashMap<String, Any?>(hashMap) }
    },
)

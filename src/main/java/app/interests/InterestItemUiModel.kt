/*
 * Pairs a topic card model with a follow flag, which defaults to false when omitted.
 */
package app.interests

import app.uimodels.TopicCardUIModel

data class InterestItemUiModel(
    val concept: TopicCardUIModel,
    val isFollowed: Boolean = false,
) {
    override fun toString(): String {
        return "InterestItemUIModel(concept=$concept, isFollowed=$isFollowed)"
    }
}

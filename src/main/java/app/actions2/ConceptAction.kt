/*
 * Closed set of two actions: select a topic card, or update profile topics.
 */
package app.actions2

import app.uimodels.TopicCardUIModel

sealed interface ConceptAction {
    data class OnSelectConceptItem(
        val concept: TopicCardUIModel,
    ) : ConceptAction

    data object UpdateProfileTopics : ConceptAction
}

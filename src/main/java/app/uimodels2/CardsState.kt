/*
 * Represents card loading as in progress, failed, or holding the loaded topic cards.
 */
package app.uimodels2

sealed class CardsState {
    data object Loading : CardsState()
    data object Error : CardsState()
    data class Loaded(val cards: List<TopicCardUIModel>) : CardsState()
}

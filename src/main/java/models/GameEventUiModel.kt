package models

/**
 * One event of a game's detail (a goal, a card...), as GameDetailEventAdapter shows it: its label
 * (the player or comment), the minute it happened, the minutes of extra time past it, and its
 * icon. It is the screen's form of the exhibition model's EventEntry (time, timeExtra, icon).
 */
data class GameEventUiModel(
    val label: String? = null,
    val minute: Int? = null,
    val extraTime: Int? = null,
    val imageUrl: String? = null,
)

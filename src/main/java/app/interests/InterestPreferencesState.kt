/*
 * Holds the interest preferences state: followed and unfollowed item lists, plus a loading flag.
 * The defaults describe the initial state, with both lists empty and loading true.
 */
package app.interests

data class InterestPreferencesState(
    val favoriteConcepts: List<InterestItemUiModel> = emptyList(),
    val nonFavoriteConcepts: List<InterestItemUiModel> = emptyList(),
    val isLoading: Boolean = true,
) {
    override fun toString(): String {
        return "InterestPreferencesScreenState(" +
            "favoriteConcepts=$favoriteConcepts, " +
            "nonFavoriteConcepts=$nonFavoriteConcepts," +
            " isLoading=$isLoading)"
    }
}

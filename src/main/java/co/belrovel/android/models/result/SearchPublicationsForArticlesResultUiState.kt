/*
 * Models a publication search outcome: either a bare error, or success carrying the publications
 * found.
 */
package co.belrovel.android.models.result

import co.belrovel.android.models.Publication

sealed class SearchPublicationsForArticlesResultUiState {
    object Error : SearchPublicationsForArticlesResultUiState()
    data class Success(val publications: List<Publication>) :
        SearchPublicationsForArticlesResultUiState()
}

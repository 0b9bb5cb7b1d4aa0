/*
 * Represents review loading as in progress, failed, or loaded; Loaded keeps both UI models and
 * source Review records.
 */
package app.uimodels2

import co.belrovel.android.model.Review

sealed class ReviewsState {
    data object Loading : ReviewsState()
    data object Error : ReviewsState()
    data class Loaded(val reviewUIModels: List<ReviewUIModel>, val reviews: List<Review>) :
        ReviewsState()
}

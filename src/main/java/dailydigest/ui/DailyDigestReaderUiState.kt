/*
 * Reader state holding the selected review id, a bottom-sheet flag and reviews.
 */
package dailydigest.ui

import app.uimodels2.ReviewUIModel

data class DailyDigestReaderUiState(
    val selectedReviewId: String,
    val showAlgorithmBottomSheet : Boolean = false,
    val reviews:List<ReviewUIModel> = emptyList())

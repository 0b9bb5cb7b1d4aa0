/*
 * On RESULT_OK with non-null data, passes the ShowPopinRanking extra, defaulting to false, to the
 * view model's review check.
 */
package fr.dratetro.activity.home

import android.app.Activity
import android.content.Intent

internal fun handleActivityResult(
    data: Intent?,
    resultCode: Int,
    activity: RootActivity,
) {
    if (resultCode == Activity.RESULT_OK && data != null) {
        activity.viewModel.checkForReview(
            data.getBooleanExtra("ShowPopinRanking", false),
        )
    }
}

/*
 * Forwards a successful activity result carrying data to the root activity as a ranking request.
 */
package fr.dratetro.activity

import android.app.Activity
import android.content.Intent

internal class ActivityResultRanking(
    private val data: Intent?,
    private val resultCode: Int,
    private val activity: LKRootActivity,
) {
    suspend fun run() {
        if (data != null && resultCode == Activity.RESULT_OK) {
            // A missing ShowPopinRanking extra reads as false.
            val shouldShowRankingPopin = data.getBooleanExtra("ShowPopinRanking", false)
            activity.requestRanking(shouldShowRankingPopin)
        }
    }
}

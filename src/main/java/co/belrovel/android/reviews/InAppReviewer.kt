/*
 * Requests the Play in-app review flow for an activity and, once the launched flow completes,
 * clears the tutorial sources kept in the preferences repository. A failed ReviewInfo request is
 * only logged and launches nothing.
 */
package co.belrovel.android.reviews

import android.app.Activity
import co.belrovel.android.preferences.PreferencesRepository
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger

class InAppReviewer @Inject constructor(
    private val manager: ReviewManager,
    private val preferencesDataStore: PreferencesRepository
){
    fun requestReview(activity: Activity){
        val request = manager.requestReviewFlow()
        request.addOnCompleteListener { completedRequest ->
            if (completedRequest.isSuccessful){
                val reviewInfo = completedRequest.result!!
                launchReviewFlow(activity, reviewInfo)
            } else {
                Logger.d("There was some problem on the review flow, continue regardless of the result")
            }
        }
    }

    private fun launchReviewFlow(
        activity: Activity,
        reviewInfo: ReviewInfo
    ) {
        val flow = manager.launchReviewFlow(activity,reviewInfo)
        // The task result is not checked, so the clearing runs on any completion of the flow. It
        // runs in a new coroutine on the main dispatcher.
        flow.addOnCompleteListener {
            CoroutineScope(Dispatchers.Main).launch {
                preferencesDataStore.clearTutorialSources()
            }
        }
    }
}

/*
 * On invoke, reports the newsfeed coach mark as dismissed, then clears the content container's
 * foreground overlay.
 */
package fr.dratetro.activity

import co.belrovel.android.handlers.CoachMarkContext

internal class NewsfeedCoachmarkAction(private val activity: LKRootActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModelOf().onCoachMarkDismissed(CoachMarkContext.Newsfeed)
        activity.binding.contentContainer.foreground = null
    }
}

/*
 * No-argument callback that reports the follow coachmark's dismissal by sending
 * OnFollowCoachmarkDismissed.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction

internal class FollowCoachmarkDismissedAction(
    private val onEvent: (ArticleAction) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(ArticleAction.OnFollowCoachmarkDismissed)
    }
}

/*
 * Dismissal callback for the failed-to-fetch-offers dialog; it calls viewModel.onDismiss().
 */
package fr.dratetro.activity

internal class FetchOffersFailureDismissAction(
    private val activity: LKRootActivity,
) : () -> Unit {
    override fun invoke() =
        activity.viewModel.onDismiss()
}

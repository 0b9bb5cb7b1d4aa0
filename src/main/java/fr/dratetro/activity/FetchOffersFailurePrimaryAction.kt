/*
 * Primary-button callback for the failed-to-fetch-offers dialog; it only calls
 * viewModel.onDismiss().
 */
package fr.dratetro.activity

internal class FetchOffersFailurePrimaryAction(
    private val activity: LKRootActivity,
) : () -> Unit {
    override fun invoke() =
        activity.viewModel.onDismiss()
}

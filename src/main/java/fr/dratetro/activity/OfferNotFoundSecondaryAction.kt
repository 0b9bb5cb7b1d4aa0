/*
 * Secondary-button callback for the offer-not-found dialog; it only calls viewModel.onDismiss().
 */
package fr.dratetro.activity

internal class OfferNotFoundSecondaryAction(
    private val activity: LKRootActivity,
) : () -> Unit {
    override fun invoke() =
        activity.viewModel.onDismiss()
}

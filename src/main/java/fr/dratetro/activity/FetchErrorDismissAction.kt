/*
 * Dismissal callback for the fetch-error dialog; it only calls viewModel.onDismiss().
 */
package fr.dratetro.activity

internal class FetchErrorDismissAction(
    private val activity: LKRootActivity,
) : () -> Unit {
    override fun invoke() =
        activity.viewModel.onDismiss()
}

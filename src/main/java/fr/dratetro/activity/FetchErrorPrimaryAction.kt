/*
 * Primary-button callback for the fetch-error dialog. It dismisses first, then asks the view model
 * for error detail.
 */
package fr.dratetro.activity

internal class FetchErrorPrimaryAction(
    private val activity: LKRootActivity,
    private val pair: Pair<Boolean, Int?>,
) : () -> Unit {
    override fun invoke() {
        activity.viewModel.onDismiss()
        // When the second element is null, the elvis return skips onErrorDetail, but the dismiss
        // has already run.
        activity.viewModel.onErrorDetail(activity, pair.second ?: return)
    }
}

package fr.dratetro.activity

internal class FetchErrorAction2(
    private val activity: LKRootActivity,
) : () -> Unit {
    /**
     * The secondary button only dismisses and never opens error detail.
     */
    override fun invoke() =
        activity.viewModel.onDismiss()
}

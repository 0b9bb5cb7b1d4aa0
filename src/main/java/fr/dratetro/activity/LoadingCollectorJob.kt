/*
 * Suspends while collecting loadingFlow, passing each Boolean to a LoadingVisibilityCollector.
 */
package fr.dratetro.activity

private class LoadingCollectorJob(
    private val activity: LKRootActivity,
) {
    suspend fun run() {
        activity.viewModel.loadingFlow.collect(LoadingVisibilityCollector(activity))
    }
}

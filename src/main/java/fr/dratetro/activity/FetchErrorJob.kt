/*
 * Suspends while collecting fetchErrorFlow, passing each emitted Pair to a FetchErrorCollector.
 */
package fr.dratetro.activity

private class FetchErrorJob(
    private val activity: LKRootActivity,
) {
    suspend fun run() {
        activity.viewModel.fetchErrorFlow.collect(FetchErrorCollector(activity))
    }
}

/*
 * Starts the root activity's view model when run is called.
 */
package fr.dratetro.activity

internal class ViewModelStartup(
    private val activity: LKRootActivity,
) {
    fun run() {
        activity.viewModelOf().start()
    }
}

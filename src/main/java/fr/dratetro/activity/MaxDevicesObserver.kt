/*
 * Suspends while collecting the view model's too-many-devices flow into the dialog collector.
 */
package fr.dratetro.activity

private suspend fun LKRootActivity.observeMaxDevices() {
    LKRootActivity.viewModelOf(this).tooManyDevicesFlow().collect(MaxDevicesCollector(this))
}

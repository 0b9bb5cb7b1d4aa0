/*
 * Refreshes the activity's stores on every emitted list, whatever the list holds.
 */
package fr.dratetro.activity

import co.belrovel.android.models.CNStore
import kotlinx.coroutines.flow.FlowCollector

internal class StoreListCollector(private val activity: LKRootActivity) : FlowCollector<List<CNStore>> {
    override suspend fun emit(value: List<CNStore>) {
        with(activity) {
            refreshStores()
        }
    }
}

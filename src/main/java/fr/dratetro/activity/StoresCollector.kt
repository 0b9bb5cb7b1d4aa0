/*
 * Refreshes the activity's menu for every emitted store list; the list's contents are not read.
 */
package fr.dratetro.activity

import co.belrovel.android.models.Store
import kotlinx.coroutines.flow.FlowCollector

internal class StoresCollector(private val activity: LKRootActivity) : FlowCollector<List<Store>> {
    override suspend fun emit(value: List<Store>) {
        LKRootActivity.refreshMenuUIOf(activity)
    }
}

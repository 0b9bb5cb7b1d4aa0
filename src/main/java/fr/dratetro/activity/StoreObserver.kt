/*
 * Passes store changes to the collector, dropping consecutive emissions whose id repeats.
 */
package fr.dratetro.activity

import kotlinx.coroutines.flow.distinctUntilChangedBy

private suspend fun LKRootActivity.observeStore() {
    LKRootActivity.viewModelOf(this).currentStoreFlow().distinctUntilChangedBy { it.id }
            .collect(StoreCollector(this))
}

/*
 * Rebuilds the store screen whenever the current store changes: it resets the view, refreshes the
 * stores, then shows the new store's menus.
 */
package fr.dratetro.activity

import kotlinx.coroutines.flow.distinctUntilChangedBy
import storemenu.StoreMenus

internal suspend fun LKRootActivity.observeStore() {
    // A store whose id matches the previous one is skipped.
    viewModel.currentStore()
        .distinctUntilChangedBy { it.id }
        .collect { store ->
            resetStoreView()
            refreshStores()

            val menus = StoreMenus.of(store)
            showStore(menus)
            updateStoreUi()
        }
}

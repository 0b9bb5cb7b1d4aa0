/*
 * Stateless singleton function that maps a store to its integer id.
 */
package co.belrovel.android.blocks

import co.belrovel.android.models.CNStore

object StoreIdSelector: (CNStore) -> Int {
    override fun invoke(store: CNStore): Int = store.id
}

/*
 * Maps a Store to its Int id as a plain function object.
 */
package co.belrovel.android.blocks.ui

import co.belrovel.android.models.Store

object StoreIdSelector : (Store) -> Int {
    override fun invoke(it: Store): Int {
        return it.id
    }
}

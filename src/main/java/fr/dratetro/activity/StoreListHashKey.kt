/*
 * Keys a store list by List.hashCode, which is built from the list's elements.
 */
package fr.dratetro.activity

import co.belrovel.android.models.CNStore

internal object StoreListHashKey : Function1<List<CNStore>, Int> {
    override fun invoke(storeList: List<CNStore>) =
        storeList.hashCode()
}

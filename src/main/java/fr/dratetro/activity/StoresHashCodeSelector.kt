/*
 * Keys a store list by List.hashCode, which combines each element's hash.
 */
package fr.dratetro.activity

import co.belrovel.android.models.Store

internal object StoresHashCodeSelector : (List<Store>) -> Int {
    override fun invoke(stores: List<Store>): Int {
        return stores.hashCode()
    }
}

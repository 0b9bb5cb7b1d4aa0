/*
 * For each emitted store, refreshes the offer banner and the menu, selects the country mapped from
 * the store, and then runs the activity's resume hook.
 */
package fr.dratetro.activity

import co.belrovel.android.models.Store
import kotlinx.coroutines.flow.FlowCollector
import mappers.StoreMapper

internal class StoreCollector(private val activity: LKRootActivity) : FlowCollector<Store> {
    override suspend fun emit(value: Store) {
        LKRootActivity.refreshOfferBannerOf(activity)
        LKRootActivity.refreshMenuUIOf(activity)
        LKRootActivity.selectCountryOf(activity, StoreMapper.map(value))
        LKRootActivity.onResumeHook(activity)
    }
}

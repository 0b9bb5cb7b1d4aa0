package co.belrovel.android.handlers

import android.content.Context
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.models.Region
import co.belrovel.android.models.Store
import co.belrovel.android.networking.repository.RegionRepositoryImpl
import co.belrovel.android.preferences.RegionsPreferences
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest

/**
 * The regions of the selected store and the region the reader selected, for CategoryContentHandler;
 * written from its calls, on the regions request and the region settings the category pager writes.
 */
class RegionsHandler @Inject constructor(
    private val regionRepository: RegionRepositoryImpl,
    private val storeProvider: StoreProvider,
    private val userHandler: UserHandler,
    @ApplicationContext context: Context,
) {
    // The selected region, under the store-and-user key that CNIssuesPagerViewModel writes.
    private val regionsPreferences = RegionsPreferences(context.getSharedPreferences("RegionsPreferences", Context.MODE_PRIVATE))

    /** The regions of each store [storeFlow] gives, following it when the store changes. */
    fun observeRegions(storeFlow: Flow<Store>): Flow<List<Region>> =
        storeFlow.flatMapLatest { store -> regionRepository.regions(store.id) }

    /** -1 when no region is selected. */
    fun selectedRegionId(): Int =
        regionsPreferences.getRegionId(storeProvider.getStoreCount(), userHandler.getUserId2())
}

/*
 * Loads a store's categories from the repository, logs and reports any failure, then replaces it
 * with an empty list. It then drops top-level id 233 and any subcategory whose id is in
 * CategoriesHandler.excludedIds(). Single lookups reuse this with the cache on for the selected
 * store.
 */
package fr.dratetro.domain.handler

import app.crashlytics.CrashlyticsLogger
import co.belrovel.android.handlers.CategoriesHandler
import co.belrovel.android.handlers.StoresHandler
import co.belrovel.android.models.Category
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.map
import logging.Logger
import domain.CategoriesRepository

class CategoriesHandlerImpl @Inject constructor(
    private val repository: CategoriesRepository,
    private val storesHandler: StoresHandler,
) : CategoriesHandler {
    /**
     * Searches top-level categories, then one level of subcategories. The call to first throws
     * NoSuchElementException when nothing matches, such as after a failed fetch or when the id was
     * filtered out.
     */
    override fun getCategory(id: Int): Flow<Category> = fetchCategories(storeId = storesHandler.getSelectedStoreId(), useCache = true)
        .map { categories ->
            // Or the current id could match a subcategory
            (categories + categories.flatMap { it.subCategories ?: emptyList() })
                .first { it.id == id }
        }

    override fun fetchCategories(
        storeId: Int,
        useCache: Boolean,
    ): Flow<List<Category>> = repository.getCategories(storeId = storeId, useCache = useCache)
        .catch { e: Throwable ->
            val message = "Error fetching categories. ${e.message}"
            Logger.instance.error(throwable = e, message)
            CrashlyticsLogger.recordThrowable(e)
            // Collectors receive this empty list instead of the error.
            emit(emptyList())
        }
        .map { categories ->
            // Category 233 is excluded
            categories.filter { it.id != 233 }
        }
        .map { categories ->
            categories.map {
                // Exclude some subcategories
                val newSubCategories = (it.subCategories ?: emptyList())
                    .filter { subCategory -> subCategory.id !in CategoriesHandler.excludedIds() }
                // A null subCategories list comes out as an empty list.
                it.copy(subCategories = newSubCategories)
            }
        }
}

package co.belrovel.android.handlers

import co.belrovel.android.models.Category
import kotlinx.coroutines.flow.Flow

/**
 * The store's categories, as fr.dratetro.domain.handler.CategoriesHandlerImpl serves them; written from its calls.
 */
interface CategoriesHandler {
    fun getCategory(id: Int): Flow<Category>

    fun fetchCategories(storeId: Int, useCache: Boolean): Flow<List<Category>>

    companion object {
        /** The subcategory ids that the lists leave out: the sources name none. */
        fun excludedIds(): List<Int> = emptyList()
    }
}

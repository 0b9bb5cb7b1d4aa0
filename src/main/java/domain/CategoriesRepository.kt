package domain

import co.belrovel.android.models.Category
import kotlinx.coroutines.flow.Flow

/**
 * What CategoriesRepositoryImpl serves; written from that implementation.
 */
interface CategoriesRepository {
    fun getCategories(storeId: Int, useCache: Boolean): Flow<List<Category>>
}

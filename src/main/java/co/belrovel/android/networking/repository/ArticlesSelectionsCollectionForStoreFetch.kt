package co.belrovel.android.networking.repository

import co.belrovel.android.networking.entity.ArticlesSelectionsCollectionEntity

/**
 * Loads the store's articles selections collection at the given path from the api.
 */
internal class ArticlesSelectionsCollectionForStoreFetch constructor(
    private val repository: ArticlesSelectionsCollectionRepository,
    private val path: String
) {

    /**
     * Calls the api directly, so NetworkFileCache is neither read nor updated.
     */
    suspend operator fun invoke(): ArticlesSelectionsCollectionEntity {
        return repository.api.getArticlesSelections(path)
    }
}

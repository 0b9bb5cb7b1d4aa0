/*
 * Calls addFavorite on the publication favorites handler for one publication id and converts the
 * returned change into a Result.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import co.belrovel.android.handlers.FavoritesHandler
import javax.inject.Inject
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher

class UpdateFavoritePublicationUseCase @Inject constructor(
    private val favoritesPublicationsHandler: FavoritesHandler,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<UpdateFavoritePublicationParams, FavoritesHandler.FavoriteChange>(dispatcher) {

    override suspend fun execute(parameters: UpdateFavoritePublicationParams): Result<FavoritesHandler.FavoriteChange> {
        // Added and Removed both count as success and are returned as they are, so the caller can
        // tell which change happened; Error and a null result both become a failure with a plain
        // Exception.
        return when (val result = favoritesPublicationsHandler.addFavorite(parameters.publicationId)) {
            is FavoritesHandler.FavoriteChange.Added,
            is FavoritesHandler.FavoriteChange.Removed -> Result.success(result)
            is FavoritesHandler.FavoriteChange.Error, null -> Result.failure(Exception())
        }
    }

}

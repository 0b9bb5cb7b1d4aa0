/*
 * Fetches a favorite article through the favorites handler and converts the sealed FavoriteResult
 * into a Result, after a check on the user's anonymous state.
 */
package co.belrovel.android.domain.usecase

import co.belrovel.android.domain.exception.ForbiddenException
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import app.favorite.result.FavoriteResult
import javax.inject.Inject
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher

class UpdateFavoriteArticleUseCase @Inject constructor(
    private val favoriteArticlesHandler: FavoritesArticlesHandler,
    private val userHandler: UserHandler,
    @IoDispatcher dispatcher: CoroutineDispatcher,
) : SuspendableUseCase<UpdateFavoriteArticleParams, FavoriteResult>(dispatcher) {

    override suspend fun execute(parameters: UpdateFavoriteArticleParams): Result<FavoriteResult> {
        // The handler is only called when isAnonymous() returns true; any other user gets a
        // ForbiddenException right away.
        if (!userHandler.isAnonymous()) {
            return Result.failure(ForbiddenException())
        }

        // A Success is returned as the value itself; an Error is replaced by a plain Exception, so
        // its details do not reach the caller.
        return when (val result = favoriteArticlesHandler.fetchArticle(parameters.articleId)) {
            is FavoriteResult.Success -> Result.success(result)
            is FavoriteResult.Error -> Result.failure(Exception())
        }
    }

}

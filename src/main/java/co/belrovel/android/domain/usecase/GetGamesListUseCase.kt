/*
 * Fetches the games from GameSource, maps each to a Game and replaces its pageUrl with one built
 * from the stored access token, the current profile id, a fixed French language code and the
 * item's own path. The host gains a "preprod." prefix only when the resolver's environment equals
 * "PRE-PRODUCTION". The result is always a success; exceptions thrown by the source or mapper are
 * not caught here.
 */
package co.belrovel.android.domain.usecase

import config.BaseUrlResolver
import co.belrovel.android.domain.usecase.base.SuspendableUseCase
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.Game
import co.belrovel.android.preferences.CredentialsPreferences
import app.repository.GameSource
import entitymapper.toGame
import co.belrovel.android.di.IoDispatcher
import kotlinx.coroutines.CoroutineDispatcher
import kotlin.Result
import java.util.Locale
import javax.inject.Inject

class GetGamesListUseCase @Inject constructor(
    private val currentCredentialsPreferences: CredentialsPreferences,
    private val profileHandler: ProfileHandler,
    private val baseUrlResolver: BaseUrlResolver,
    private val remoteConfigRepository: GameSource,
    @IoDispatcher private val dispatcher: CoroutineDispatcher
) : SuspendableUseCase<Unit, List<Game>>(dispatcher) {

    private fun buildPageUrl(locale: String, pathUrl: String, accessToken: String, profileId: Int) =
        "https://${
            if (baseUrlResolver.environment == "PRE-PRODUCTION")
                "preprod."
            else
                ""
        }newsstand.example/$locale$pathUrl?token=$accessToken&profileId=$profileId"

    override suspend fun execute(parameters: Unit): Result<List<Game>> {
        // A missing token becomes empty and a missing profile becomes 0, but the URL is still
        // built.
        val accessToken = currentCredentialsPreferences.credentials?.accessToken ?: ""
        val profileId = profileHandler.observeProfile().value?.profileId ?: 0
        // This is always "fr", whatever the device locale is.
        val locale = Locale.FRANCE.language

        val games = remoteConfigRepository.getGames().map {
            // A null pathUrl becomes empty, so the URL then ends right after the locale.
            it.toGame().copy(
                pageUrl = buildPageUrl(locale, it.pathUrl.orEmpty(), accessToken, profileId)
            )
        }

        return Result.success(games)
    }
}

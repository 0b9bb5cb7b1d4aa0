package co.belrovel.android.domain.handlers.impl

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.data.repository.MediaPageRepositoryImpl
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.handlers.FavoritesHandler
import co.belrovel.android.handlers.FavoritesHandler.FavoriteChange
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.repository.FavoritesPublicationsRepositoryImpl
import java.lang.reflect.Proxy
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The followed titles, as the title pages' follow button changes them: FavoritesPublicationsHandlerImpl
 * on the app's repositories, against the stand-in server's favourites of the signed-in reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class FavoritesPublicationsStandInTest {
    private lateinit var backend: StandInBackend
    private lateinit var media: MediaPageHandlerImpl

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
        media = MediaPageHandlerImpl(MediaPageRepositoryImpl(backend.users(), backend.b2c(), backend.cache))
    }

    @After
    fun tearDown() = backend.stop()

    private fun premium(value: Boolean): UserHandler =
        Proxy.newProxyInstance(UserHandler::class.java.classLoader, arrayOf(UserHandler::class.java)) { _, method, _ ->
            if (method.name == "isPremium") value else throw UnsupportedOperationException(method.name)
        } as UserHandler

    private fun handler(premium: Boolean = true) =
        FavoritesPublicationsHandlerImpl(FavoritesPublicationsRepositoryImpl(backend.users(), backend.cache), premium(premium), media)

    private fun latestTitles(handler: FavoritesHandler) = handler.latestIssues.map { it.issue.publicationId }.toSet()

    @Test
    fun followingATitleTogglesItOnTheServer() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val favorites = handler()
        favorites.refresh()
        assertEquals(setOf(101, 202), latestTitles(favorites))
        assertTrue(favorites.state.first() is FavoritesHandler.LatestIssuesState.Loaded)

        // Not followed yet: the button follows it, and the latest issues and media pages follow.
        assertEquals(FavoriteChange.Added(102), favorites.addFavorite(102))
        assertEquals(setOf(101, 102, 202), latestTitles(favorites))
        assertTrue(favorites.isFavorite(102))
        val pages = media.getState().value as MediaPageHandlerImpl.MediaPageState.Loaded
        assertEquals(3, pages.medias.size)

        // Followed: the same button unfollows it.
        assertEquals(FavoriteChange.Removed(102), favorites.addFavorite(102))
        assertEquals(setOf(101, 202), latestTitles(favorites))
        assertFalse(favorites.isFavorite(102))
    }

    @Test
    fun withoutPremiumNoFavouritesAreAsked() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val favorites = handler(premium = false)
        favorites.refresh()
        assertEquals(FavoritesHandler.LatestIssuesState.Empty, favorites.state.first())
        assertTrue(favorites.latestIssues.isEmpty())
    }

    @Test
    fun signedOutFollowFailsWithTheTitle() = runBlocking {
        val change = handler().addFavorite(102)
        assertTrue(change is FavoriteChange.Error)
        assertEquals(102, change.publicationId)
    }
}

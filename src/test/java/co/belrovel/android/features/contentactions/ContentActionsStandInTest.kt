package co.belrovel.android.features.contentactions

import actionsheet.ContentActionEffect
import co.belrovel.android.networking.waitFor
import actionsheet.ContentActionsAction
import analytics4.AnalyticsController
import analytics4.InitAnalyticsUseCase
import analytics4.SendHitUseCase
import analytics4.SetUserPropertyUseCase
import analytics4.UpdateAnalyticsConsentUseCase
import android.app.Application
import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ApplicationProvider
import app.repository.IssueDao
import co.belrovel.android.AppSettings
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.data.repository.MediaPageRepositoryImpl
import co.belrovel.android.domain.download.DownloadManager
import co.belrovel.android.domain.handlers.IssuesStateHandler
import co.belrovel.android.domain.handlers.StandInHandlers
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserIssuesLibraryHandler
import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl
import co.belrovel.android.domain.handlers.impl.MediaPageHandlerImpl
import co.belrovel.android.domain.handlers.none
import co.belrovel.android.domain.usecase.*
import co.belrovel.android.handlers.ReadingsHandler
import co.belrovel.android.handlers.UserIssuesSummaryHandler
import co.belrovel.android.model.ContentActionsBottomSheetParameters
import co.belrovel.android.model.ContentActionsContext
import co.belrovel.android.model.PublicationReference
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import co.belrovel.android.networking.repository.*
import co.belrovel.android.preferences.ReadingDataStoreImpl
import fr.dratetro.R
import java.io.File
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The content actions sheet as a tap on an issue's "more" opens it (ContentActionsScaffold hands the
 * parameters to its view model): what it offers for a title the reader does not follow, and
 * following that title from it, against the stand-in server.
 */
@RunWith(RobolectricTestRunner::class)
class ContentActionsStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    private val reader = object : UserHandler by none<UserHandler>() {
        override fun isPremium() = true
        override fun isSubscribed() = false
    }

    private fun favorites() = FavoritesPublicationsHandlerImpl(
        FavoritesPublicationsRepositoryImpl(backend.users(), backend.cache),
        reader,
        MediaPageHandlerImpl(MediaPageRepositoryImpl(backend.users(), backend.b2c(), backend.cache)),
    )

    private fun viewModel(favorites: FavoritesPublicationsHandlerImpl): ContentActionsViewModel {
        val io = Dispatchers.IO
        val dao = object : IssueDao by none<IssueDao>() {
            override fun isIssueSaved(issueId: Int, publicationId: Int) = true
        }
        val paths = ServiceFilePathResolver(app, StandInBackend.AnonymousUser)
        val readings = ReadingsHandler(
            ReadingsRepository(backend.users(), backend.cache, paths), none<AppSettings>(),
            ReadingDataStoreImpl(app, PreferenceDataStoreFactory.create { File(app.filesDir, "readings.preferences_pb") }),
            favorites,
        )
        val profile = object : CurrentUserProvider by none<CurrentUserProvider>() {
            override val profileId: Int? = null
        }
        val user = StandInHandlers(backend).user
        val library = UserIssuesLibraryHandler(
            UserIssuesLibraryRepository(backend.users(), backend.cache, paths),
            IssuesStateHandler(
                IssuesStateRepository(ModifyIssuesStateRepository(backend.users()), backend.cache, paths, profile),
                none<AppSettings>(), user,
            ),
            user, dao, DownloadManager(),
        )
        val hits = none<app.analytics3.HitTracker>()
        return ContentActionsViewModel(
            app, GetContentActionsUseCase(favorites, none(), dao, readings, library),
            UpdateFavoriteArticleUseCase(none(), reader, io), UpdateFavoritePublicationUseCase(favorites, io),
            DeleteIssuesFromLibraryUseCase(library, dao, io), DeleteIssueFromReadingsUseCase(readings, io),
            DownloadIssuesUseCase(dao, IssueAccessUseCase(reader, UserIssuesSummaryHandler(UserIssuesSummaryRepository(backend.users(), backend.cache))), io), UnloadIssuesUseCase(dao, io),
            ContentActionsFeedbackTracker(
                AnalyticsController(InitAnalyticsUseCase(hits), UpdateAnalyticsConsentUseCase(hits), SetUserPropertyUseCase(hits), SendHitUseCase(hits)),
                none(),
            ),
            none(), none(), none(), none(), reader, none(),
        )
    }


    @Test
    fun followingATitleFromTheSheetFollowsItOnTheServer() {
        val favorites = favorites()
        runBlocking {
            backend.signIn("reader@example.com", "secret123")
            favorites.refresh()
        }
        val sheet = viewModel(favorites)
        val effects = mutableListOf<ContentActionEffect>()
        sheet.viewModelScope.launch { sheet.oneTimeEvents.collect { effects += it } }

        val issue = PublicationReference.IssueReference(1021, 102, "Cuisine et Saveurs", null, 1001, null, null, false, emptyList(), null)
        sheet.onEvent(
            ContentActionsAction.ShowBottomSheetAction(
                ContentActionsBottomSheetParameters(ContentActionsContext.ISSUE, "", "Cuisine et Saveurs n°1001", Date(0), issue, AnalyticScreen("catalog")),
            ),
        )
        val shown = sheet.uiState.value
        assertTrue(shown.isShown)
        assertEquals("Cuisine et Saveurs n°1001", shown.header?.title)
        val actions = shown.actions.map { it.id }
        assertTrue(actions.toString(), "ADD_TO_FAVORITE" in actions && "SHARE_ISSUE" in actions)

        // Following the title from the sheet: a message, the sheet closes, the server keeps it.
        sheet.onEvent(ContentActionsAction.SelectActionAction("ADD_TO_FAVORITE"))
        waitFor { effects.isNotEmpty() && !sheet.uiState.value.isShown }
        assertEquals(listOf(ContentActionEffect.ShowMessage(R.string.favorite_added_message)), effects)
        assertFalse(sheet.uiState.value.isShown)
        val fresh = favorites()
        runBlocking { fresh.refresh() }
        assertTrue(fresh.isFavorite(102))
    }
}

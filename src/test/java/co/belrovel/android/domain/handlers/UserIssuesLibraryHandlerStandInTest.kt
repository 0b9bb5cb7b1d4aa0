package co.belrovel.android.domain.handlers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.repository.IssueDao
import co.belrovel.android.AppSettings
import co.belrovel.android.domain.download.DownloadManager
import co.belrovel.android.models.result.UserLibraryIssuesUiState
import co.belrovel.android.networking.CredentialsTestApp
import co.belrovel.android.networking.StandInBackend
import co.belrovel.android.networking.cache.CurrentUserProvider
import co.belrovel.android.networking.cache.ServiceFilePathResolver
import co.belrovel.android.networking.repository.IssuesStateRepository
import co.belrovel.android.networking.repository.ModifyIssuesStateRepository
import co.belrovel.android.networking.repository.UserIssuesLibraryRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The library's "my issues" list, as the library screen reads it from UserIssuesLibraryHandler:
 * the issues the stand-in server holds for the signed-in reader.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CredentialsTestApp::class)
class UserIssuesLibraryHandlerStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theLibraryListsTheReadersIssues() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val paths = ServiceFilePathResolver(app, none<CurrentUserProvider>())
        val library = UserIssuesLibraryHandler(
            UserIssuesLibraryRepository(backend.users(), backend.cache, paths),
            IssuesStateHandler(
                IssuesStateRepository(ModifyIssuesStateRepository(backend.users()), backend.cache, paths, ReaderProfile),
                none<AppSettings>(),
                StandInHandlers(backend).user,
            ),
            StandInHandlers(backend).user,
            NothingDownloaded,
            DownloadManager(),
        )

        library.getUserIssuesLibrary()

        val issues = (library.uiState.value as UserLibraryIssuesUiState.Success).issues
        assertEquals(listOf(1012), issues.map { it.issueId })
        // What the library screen shows: the issues grouped by title.
        val byTitle = withTimeout(5_000) { library.issuesByPublication.first { it.isNotEmpty() } }
        assertEquals(mapOf(101 to listOf(1012)), byTitle.mapValues { (_, titleIssues) -> titleIssues.map { it.id } })
    }

    /** No issue is on the device. */
    private object NothingDownloaded : IssueDao by none<IssueDao>() {
        override fun isIssueAvailable(issueId: Int) = false
    }

    private val ReaderProfile = object : CurrentUserProvider by none<CurrentUserProvider>() {
        override val profileId: Int? = null
    }
}

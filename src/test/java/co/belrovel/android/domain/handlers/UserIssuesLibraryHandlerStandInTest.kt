package co.belrovel.android.domain.handlers

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.di.providers.HandlerModule
import co.belrovel.android.models.result.UserLibraryIssuesUiState
import co.belrovel.android.networking.StandInBackend
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The library's "my issues" list, as the library screen reads it from the app's UserIssuesLibraryHandler (from its
 * graph): the issues the stand-in server holds for the signed-in reader.
 */
@RunWith(RobolectricTestRunner::class)
class UserIssuesLibraryHandlerStandInTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = StandInBackend(app)

    @After
    fun tearDown() = backend.stop()

    @Test
    fun theLibraryListsTheReadersIssues() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val library = EntryPointAccessors.fromApplication(app, HandlerModule.UserIssuesLibraryEntryPoint::class.java)
            .userIssuesLibraryHandler

        library.getUserIssuesLibrary()

        val issues = (library.uiState.value as UserLibraryIssuesUiState.Success).issues
        assertEquals(listOf(1012), issues.map { it.issueId })
        // What the library screen shows: the issues grouped by title.
        val byTitle = withTimeout(5_000) { library.issuesByPublication.first { it.isNotEmpty() } }
        assertEquals(mapOf(101 to listOf(1012)), byTitle.mapValues { (_, titleIssues) -> titleIssues.map { it.id } })
    }
}

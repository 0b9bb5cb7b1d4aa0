package co.belrovel.android.networking.repository

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.networking.StandInBackend
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** An issue's article summaries, read page by page through the app's repository and file cache. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ArticlesRepositoryStandInTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun issueSummaryIsReadPageByPage() = runBlocking {
        val repository = ArticlesRepositoryImpl(backend.b2c(), backend.users(backend.anonymousClient), backend.cache)
        val first = repository.getArticleSummaries(1011, 0, 1, CacheStrategy.NETWORK_ONLY).first()!!
        val second = repository.getArticleSummaries(1011, 1, 1, CacheStrategy.NETWORK_ONLY).first()!!
        assertEquals(2, first.totalCount)
        assertEquals(1, first.collection.size)
        assertEquals(1, second.collection.size)
        assertNotEquals(first.collection[0].id, second.collection[0].id)
    }
}

package co.belrovel.android.networking.repository

import androidx.test.core.app.ApplicationProvider
import co.belrovel.android.data.repository.ProfileRepositoryImpl
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.models.result.UserProfileUiState
import co.belrovel.android.networking.StandInBackend
import kotlinx.coroutines.flow.last
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The profile screen's "add a profile" and "delete": the account's profile list on the stand-in server. */
@RunWith(RobolectricTestRunner::class)
class UserProfileStandInTest {
    private lateinit var backend: StandInBackend

    @Before
    fun setUp() {
        backend = StandInBackend(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() = backend.stop()

    @Test
    fun aNewProfileIsListedUntilItIsDeleted() = runBlocking {
        backend.signIn("reader@example.com", "secret123")
        val profiles = UserProfileRepository(backend.users())
        val accounts = ProfileRepositoryImpl(backend.users(), backend.cache)
        suspend fun listed(id: String) =
            accounts.observeEntries(CacheStrategy.NETWORK_ONLY).last().filter { it.profileId.toString() == id }

        val created = (profiles.createNewUserProfile("Kids") as UserProfileUiState.Success).userProfile
        assertEquals("Kids", created.name)
        assertEquals(listOf("Kids"), listed(created.profileId).map { it.nickname })

        assertEquals(StatusResponseResult.Success, profiles.deleteUserProfile(created.profileId))
        assertTrue(listed(created.profileId).isEmpty())
        assertFalse(accounts.observeEntries(CacheStrategy.NETWORK_ONLY).last().isEmpty())
    }
}

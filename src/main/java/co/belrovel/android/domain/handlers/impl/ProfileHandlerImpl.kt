/*
 * Holds the current Profile in one in-memory state flow and links it to AccountRepository. Fetches
 * turn repository profile lists into ProfileResult values and reselect the held profile, while
 * topic and onboarding changes copy the held profile and do nothing while none is held. Profile
 * updates map ApiResponse values to ProfileResult without touching the state. Clearing empties the
 * state first, then the repository session.
 */
package co.belrovel.android.domain.handlers.impl

import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.handlers.ProfileHandler.ProfileResult
import co.belrovel.android.model.CacheStrategy
import co.belrovel.android.model.Profile
import co.belrovel.android.model.body.StatusIdentifier
import co.belrovel.android.models.result.ApiResponse
import app.repository.AccountRepository
import entitymapper.toProfile
import entitymapper.toProfileEntity
import logging.Logger
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

@Singleton
internal class ProfileHandlerImpl @Inject constructor(
    private val profileRepository: AccountRepository
) : ProfileHandler {

    /**
     * Null means no profile is held; observers get only the read-only view from observeProfile.
     */
    private val profileState = MutableStateFlow<Profile?>(null)
    override fun observeProfile(): StateFlow<Profile?> = profileState.asStateFlow()

    override suspend fun clearProfile() {
        profileState.update { null }
        profileRepository.clearSession()
    }

    override fun setTopics(topics: List<String>) {
        // Each topic gets weight 1 and LinkedHashMap keeps input order, so ["a","b","a"] becomes
        // {a=1, b=1}.
        val map = LinkedHashMap<String, Int>()
        for (topic in topics) {
            map[topic] = 1
        }
        // With no profile held, it?.copy yields null and the state stays null.
        profileState.update {
            it?.copy(conceptPreferences = map)
        }
        Logger.d(profileState.value?.conceptPreferences?.toString())
    }

    override fun setProfile(profile: Profile) {
        profileState.update {
            profile
        }
        Logger.d(profileState.value?.conceptPreferences?.toString())
    }

    override suspend fun fetchProfiles(cacheStrategy: CacheStrategy): Flow<ProfileResult> = flow {
        // The catch handler sees only upstream errors; after emitting Error the flow completes
        // normally.
        profileRepository.observeEntries(cacheStrategy).catch {
            Logger.e(it)
            emit(ProfileResult.Error(it))
        }.collect { profiles ->
            if (profiles.isEmpty()) {
                // An empty list leaves the held profile as it was.
                emit(ProfileResult.Idle)
            } else {
                // The profile in use follows the fetch: the same one if listed again, else the first (the account's own).
                profileState.update { current -> profiles.firstOrNull { it.profileId == current?.profileId } ?: profiles.first() }
                emit(ProfileResult.Available(profiles))
            }
        }
    }

    override suspend fun updateProfile(profile: Profile): Flow<ProfileResult> {
        try {
            // Success becomes a one-item Available list, and Error wraps the server message in a
            // Throwable; the held profile is not changed.
            return profileRepository.updateProfile(profile.toProfileEntity()).map { response ->
                when (response) {
                    is ApiResponse.Success -> ProfileResult.Available(
                        listOf(response.data.toProfile())
                    )
                    is ApiResponse.Error -> ProfileResult.Error(Throwable(response.message))
                }
            }
        } catch (ex: Exception) {
            return flowOf(ProfileResult.Error(Throwable(ex.message)))
        }
    }

    /**
     * Returns true only on Success; an Error response or any thrown exception gives false.
     */
    override suspend fun checkStatus(statusIdentifier: StatusIdentifier): Boolean {
        try {
            val response = profileRepository.submitStatus(statusIdentifier.identifier)
            when (response) {
                is ApiResponse.Success -> {
                    // Onboarding is marked done on the held profile only, if there is one.
                    profileState.update {
                        it?.copy(onBoardingCompleted = true)
                    }
                    return true
                }
                is ApiResponse.Error -> {
                    return false
                }
            }
        } catch (ex: Exception) {
            Logger.d(ex.message)
        }
        return false
    }
}

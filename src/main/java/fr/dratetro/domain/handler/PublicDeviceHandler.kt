/*
 * Holds the user-profile state of a public device and forwards inactivity-timer callbacks to
 * observers. The current profile lives in a LiveData of DataResult that profile creation, deletion
 * and loading all update. The profile id and the device password are kept in preferences. The
 * inactivity timer is built lazily with this handler as its callback, and both timer callbacks
 * publish the timer's state as an event.
 */
package fr.dratetro.domain.handler

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import co.belrovel.android.models.UserProfile
import co.belrovel.android.models.result.StatusResponseResult
import co.belrovel.android.models.result.UserProfileUiState
import co.belrovel.android.networking.repository.UserProfileRepository
import dagger.hilt.EntryPoints
import entrypoints.AppEvents
import extensions.update
import fr.dratetro.application.AppConfigurator
import fr.dratetro.useCases.publicDevice.InactiveUserCallback
import fr.dratetro.useCases.publicDevice.PublicDeviceInactiveUserTimer
import fr.dratetro.useCases.publicDevice.TimerState
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.livedata.SingleLiveEvent
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import logging.Logger

@Singleton
class PublicDeviceHandler @Inject constructor(
    private val userProfileRepository: UserProfileRepository,
) : InactiveUserCallback, CoroutineScope {
    /**
     * The getter reads scope at call time, so declaring scope after this property causes no
     * initialization-order problem.
     */
    override val coroutineContext: CoroutineContext get() = scope.coroutineContext
    private val scope = AppConfigurator.getInstance().applicationScope

    /**
     * The entry-point lookup and the partner read happen on first access to inactiveUserTimer, not
     * at injection time.
     */
    private val timerLazy by lazy {
        EntryPoints.get(
            AppConfigurator.getInstance(),
            AppEvents.UserHandlerComponent::class.java,
        ).userHandlerImpl.run {
            PublicDeviceInactiveUserTimer(getPartner().authenticationExpiration, this@PublicDeviceHandler)
        }
    }
    private val timerStateEvent = SingleLiveEvent<TimerState>()
    private val profileData = MutableLiveData<DataResult<UserProfile>>()
    /**
     * This is a read-only view of profileData; assigning another LiveData here would stop it
     * reflecting later updates.
     */
    var profileLiveData: LiveData<DataResult<UserProfile>> = profileData

    val timerState: LiveData<TimerState> get() = timerStateEvent
    val inactiveUserTimer: PublicDeviceInactiveUserTimer get() = timerLazy
    var password: String? = null

    init {
        // Seeds an empty result so the first read is never a null value.
        profileData.value = DataResult(null)
    }

    private fun clearProfileData() {
        profileData.value = DataResult(null)
    }

    private fun setCurrentProfile(userProfile: UserProfile) {
        profileData.update { dataResult -> dataResult.setData(userProfile) }
    }

    override fun onInactiveTimeout() {
        Logger.debug("Public device inactive session timer timed out")
        // Both callbacks publish the timer's current state rather than a fixed value, so observers
        // tell warning from timeout by the TimerState.
        timerStateEvent.value = inactiveUserTimer.getState()
    }

    override fun onInactiveWarning() {
        Logger.debug("Public device inactive session timer warning")
        timerStateEvent.value = inactiveUserTimer.getState()
    }

    fun checkPassword(password: String): Boolean {
        // Compares against the value written by savePassword.
        return (password == LKUserPreferences.getString(LKUserPreferences.devicePasswordKey))
    }

    suspend fun createNewProfile(profileName: String) {
        userProfileRepository.createNewUserProfile(profileName).let {
            when (it) {
                is UserProfileUiState.Success -> {
                    Logger.debug("user profile success...")
                    // Value comes first and key second, as in the other putString calls.
                    LKUserPreferences.putString(
                        it.userProfile.profileId,
                        LKUserPreferences.profileIdKey
                    )
                    setCurrentProfile(it.userProfile)
                    // Replaces the wrapper from setCurrentProfile with a fresh DataResult holding
                    // the same profile.
                    profileData.value = DataResult(it.userProfile)
                    // The timer is reset only when it has already timed out.
                    if (inactiveUserTimer.hasTimeout()) {
                        inactiveUserTimer.resetTimer()
                    }
                }
                is UserProfileUiState.Error -> {
                    Logger.debug("user profile Error creating ...")
                    profileData.value = DataResult(null)
                }
            }
        }
    }

    suspend fun deleteProfile(userProfile: UserProfile): StatusResponseResult {
        // A null profileId throws IllegalArgumentException before any repository call.
        return userProfileRepository.deleteUserProfile(requireNotNull(userProfile.profileId)
        { "A user profile should always have a profileId" }).also {
            if (it == StatusResponseResult.Success) {
                val eventTracker: AppEvents.UserProfileComponent = EntryPoints.get(
                    AppConfigurator.getInstance(),
                    AppEvents.UserProfileComponent::class.java,
                )
                // Only on success is the profile handler marked authenticated, the stored id
                // cleared and the LiveData reset; other statuses leave all state unchanged.
                eventTracker.userProfileHandler().markAuthenticated()
                LKUserPreferences.putString(null, LKUserPreferences.profileIdKey)
                clearProfileData()
                Logger.debug("user profile success deleting")
            } else {
                Logger.debug("user profile error deleting")
            }
        }
    }

    fun loadCurrentProfile() {
        LKUserPreferences.getString(LKUserPreferences.profileIdKey)?.let {
            // Only the id is known here, so the other UserProfile fields take their defaults; with
            // no stored id, profileData stays as it was.
            profileData.value = DataResult(UserProfile(profileId = it))
        }
    }

    fun savePassword() {
        // Stores whatever password currently holds, including null, so callers set the field
        // first.
        LKUserPreferences.putString(password, LKUserPreferences.devicePasswordKey)
    }
}

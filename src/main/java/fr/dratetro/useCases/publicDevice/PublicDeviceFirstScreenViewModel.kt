/*
 * Handles the public-device start screen, where resuming loads the current profile and starting
 * replaces any stored profile with a newly created one. Both paths deliver the resulting
 * UserProfile through profile. Each click re-attaches publicDeviceHandler.profileLiveData as a
 * source of the mediator and detaches it after the first non-null profile, so later emissions from
 * the handler no longer reach observers. startEvent turns true when a new session starts and false
 * once its profile arrives.
 */
package fr.dratetro.useCases.publicDevice

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.models.UserProfile
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.dratetro.domain.handler.PublicDeviceHandler
import fr.dratetro.utils.LKUserPreferences
import fr.dratetro.utils.livedata.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class PublicDeviceFirstScreenViewModel @Inject constructor(
    private val publicDeviceHandler: PublicDeviceHandler,
    private val userHandler: UserHandlerImpl
) : ViewModel() {
    private var mutableProfile = MediatorLiveData<UserProfile?>()
    var profile: MediatorLiveData<UserProfile?> = mutableProfile

    private var mutableStartEvent = SingleLiveEvent<Boolean?>()
    var startEvent: SingleLiveEvent<Boolean?> = mutableStartEvent

    override fun onCleared() {
        super.onCleared()
        // Detaches the handler's live data so that it no longer holds this mediator's observer
        // once the view model is gone.
        mutableProfile.removeSource(publicDeviceHandler.profileLiveData)
    }

    fun onClickResumeSession() {
        // Removing the source first lets a repeated click add it again, because
        // MediatorLiveData.addSource rejects a source that is already attached with a different
        // observer.
        mutableProfile.removeSource(publicDeviceHandler.profileLiveData)
        mutableProfile.addSource(publicDeviceHandler.profileLiveData) {
            val userProfile = it.getData()
            if (userProfile != null) {
                mutableProfile.value = userProfile
                mutableProfile.removeSource(publicDeviceHandler.profileLiveData)
            }
        }

        viewModelScope.launch {
            publicDeviceHandler.loadCurrentProfile()
        }
    }

    fun onClickStartSession() {
        // Set before any loading starts, so observers see the session start at once; only the
        // observer below sets it back to false.
        mutableStartEvent.value = true
        mutableProfile.removeSource(publicDeviceHandler.profileLiveData)
        mutableProfile.addSource(publicDeviceHandler.profileLiveData) {
            val userProfile = it.getData()
            if (userProfile != null) {
                mutableProfile.value = userProfile
                mutableProfile.removeSource(publicDeviceHandler.profileLiveData)
                mutableStartEvent.value = false
            }
        }

        viewModelScope.launch {
            // Any old profile is deleted before the new one is created, in that order within this
            // coroutine, and with no stored profileId only the creation runs.
            val profileId = LKUserPreferences.getString("profileId")
            // Delete old profile if existing
            if (profileId != null) {
                val oldProfile = UserProfile(profileId = profileId)
                publicDeviceHandler.deleteProfile(oldProfile)
            }
            // current time in seconds
            val currentTime = System.currentTimeMillis() / 1000
            // For example, a clock reading of 123456789 ms gives 123456, which becomes the new
            // profile's name.
            val name = currentTime.toString()
            publicDeviceHandler.createNewProfile(name)
        }
    }

    fun isSessionActive(): Boolean {
        return userHandler.isLoggedIn()
    }
}

/*
 * Backs a personal-data form for the name, gender and birth year fields, mirroring the profile
 * from ProfileHandler into one MutableStateFlow that the screen reads through uiState.
 * Field-change events write into the held profile and set per-field error flags, and tracking
 * fires when a field first turns invalid. Saving replays every field through the same change
 * handlers, so validation has one path, and calls updateProfile only when the form is valid. The
 * result is answered with a one-time CloseScreen or ShowError event.
 */
package co.belrovel.android.features.profile.personalData

import androidx.lifecycle.viewModelScope
import co.belrovel.android.common.interfaces.FlowViewModel
import co.belrovel.android.config.model.PersonalInfoVisibilityField
import co.belrovel.android.domain.handlers.TrackingHandler
import co.belrovel.android.domain.handlers.impl.TrackingHandlerImpl
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreenContext
import co.belrovel.android.handlers.ProfileHandler
import co.belrovel.android.model.GenderEnum
import app.profile.events.ProfileEvent
import app.profile.events.ScreenEvent
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import java.time.LocalDateTime
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Built through the assisted Factory, so the screen context is passed in at creation while the
 * handlers come from injection; that context supplies the screen and section for every tracking
 * call.
 */
@HiltViewModel(assistedFactory = PersonalDataViewModel.Factory::class)
class PersonalDataViewModel @AssistedInject constructor(
    @Assisted private val screenContext: PersonalDataScreenContext,
    private val profileHandler: ProfileHandler,
    private val trackingHandler: TrackingHandler,
) : FlowViewModel<PersonalDataState, ScreenEvent, ProfileEvent>() {

    /**
     * The year list runs from the current year down to 1900, newest first, and is fixed when the
     * view model is created. The profile starts absent until the observer below delivers one.
     */
    private val state = MutableStateFlow(
        PersonalDataState(
            context = screenContext,
            // The first gender entry is left out of the selectable list
            genderList = GenderEnum.entries.drop(1),
            yearList = (1900..LocalDateTime.now().year).reversed().toList(),
            fieldVisibilityField = PersonalInfoVisibilityField.BIRTH_YEAR,
        ),
    )
    override val uiState =
        state.asStateFlow()

    init {

        // Null emissions keep the current state. Each non-null profile replaces the held profile
        // whole, including edits not yet saved.
        viewModelScope.launch {
            profileHandler.observeProfile()
                .collect { profile ->
                    state.update {
                        profile?.let { newProfile ->
                            it.copy(profile = newProfile)
                        } ?: it
                    }
                }
        }
    }

    override fun onEvent(event: ProfileEvent) {
        when (event) {
            is ProfileEvent.OnFirstNameChanged -> {
                state.update {
                    // Tracking fires only when the name goes from not-flagged (false or null) to
                    // empty, so typing into an already-empty field does not track again.
                    if (event.firstName.isEmpty() && it.isErrorFirstNameEmpty != true) {
                        trackingHandler.trackFieldChanged(
                            TrackingHandlerImpl.FieldName.FIRST_NAME,
                            screen = uiState.value.context.screen,
                            section = uiState.value.context.section,
                        )
                    }

                    // When no profile has arrived yet, the profile stays null but the error flag
                    // is still set.
                    it.copy(
                        profile = state.value.profile?.copy(
                            nickname = event.firstName,
                        ),
                        isErrorFirstNameEmpty = event.firstName.isEmpty(),
                    )
                }
            }
            is ProfileEvent.OnGenderChanged -> {
                // A hidden gender field ignores the event entirely, so its error flag keeps its
                // last value, and saving does not validate it either.
                if (!uiState.value.isGenderVisible) {
                    return
                }
                state.update {
                    // A gender value of 0 counts as missing.
                    if ((event.gender.toString().isEmpty() || event.gender == 0) && it.isErrorGenderEmpty != true) {
                        trackingHandler.trackFieldChanged(
                            TrackingHandlerImpl.FieldName.GENDER,
                            screen = uiState.value.context.screen,
                            section = uiState.value.context.section,
                        )
                    }

                    it.copy(
                        profile = state.value.profile?.copy(
                            gender = event.gender,
                        ),
                        isErrorGenderEmpty = event.gender.toString().isEmpty() || event.gender == 0,
                    )
                }
            }
            is ProfileEvent.OnBirthYearChanged -> {
                // As with gender, a hidden birth-year field skips both the update and its
                // validation on save.
                if (!uiState.value.isBirthYearVisible) {
                    return
                }
                state.update {
                    // Only calendar years are compared. A birth year 17 years before the current
                    // year gives 17 < 18 and sets the age error, while 18 years before passes. A
                    // year of 0 gives a large difference, so the age error stays false and only
                    // the empty flag is set.
                    val isCatch18 = LocalDateTime.now().year - event.birthYear < 18
                    if (isCatch18 && it.isErrorBirthYearCondition != true) {
                        trackingHandler.trackFieldChanged(
                            TrackingHandlerImpl.FieldName.BIRTH_YEAR,
                            screen = uiState.value.context.screen,
                            section = uiState.value.context.section,
                        )
                    }

                    it.copy(
                        profile = state.value.profile?.copy(
                            birthYear = event.birthYear,
                        ),
                        isErrorBirthYearEmpty = event.birthYear.toString().isEmpty() || event.birthYear == 0,
                        isErrorBirthYearCondition = isCatch18,
                    )
                }
            }
            // Runs in a coroutine on the profile snapshot; with no profile loaded, nothing is
            // saved and no screen event is sent.
            ProfileEvent.OnSaveProfile -> {
                viewModelScope.launch {
                    val profile = state.value.profile ?: return@launch

                    // Replaying the current values through the change handlers recomputes all
                    // error flags, and tracks any field that newly fails, before the validity
                    // check. A null birth year is sent as 0 so it is flagged empty.
                    onEvent(ProfileEvent.OnFirstNameChanged(profile.nickname))
                    onEvent(ProfileEvent.OnGenderChanged(profile.gender))
                    onEvent(ProfileEvent.OnBirthYearChanged(profile.birthYear ?: 0))

                    // The replayed events update the state synchronously, so isFormValid already
                    // reflects them here.
                    if (!uiState.value.isFormValid) {
                        return@launch
                    }
                    // Each emitted result is handled: Available stores its first profile and
                    // closes the screen, and any other result shows an error.
                    profileHandler.updateProfile(profile)
                        .collect { result ->
                            when (result) {
                                is ProfileHandler.ProfileResult.Available -> {
                                    profileHandler.setProfile(result.profiles.first())
                                    emitOneTime(ScreenEvent.CloseScreen)
                                }
                                else -> {
                                    emitOneTime(ScreenEvent.ShowError)
                                }
                            }
                        }
                }
            }

            // The focus events below only track and leave the state unchanged.
            ProfileEvent.OnFocusFirstName -> {
                trackingHandler.trackFieldFocus(
                    TrackingHandlerImpl.FieldName.FIRST_NAME,
                    screen = uiState.value.context.screen,
                    section = uiState.value.context.section,
                )
            }

            ProfileEvent.OnFocusGender -> {
                trackingHandler.trackFieldFocus(
                    TrackingHandlerImpl.FieldName.GENDER,
                    screen = uiState.value.context.screen,
                    section = uiState.value.context.section,
                )
            }

            ProfileEvent.OnFocusBirthYear -> {
                trackingHandler.trackFieldFocus(
                    TrackingHandlerImpl.FieldName.BIRTH_YEAR,
                    screen = uiState.value.context.screen,
                    section = uiState.value.context.section,
                )
            }
            // Other events fall through to the else branch and are ignored.
            ProfileEvent.TrackScreen -> {
                trackingHandler.trackScreen(screen = uiState.value.context.screen, section = uiState.value.context.section)
            }
            else -> Unit
        }
    }

    /**
     * Hilt uses this to create the view model with the screen context supplied by the caller.
     */
    @AssistedFactory
    interface Factory {
        fun create(context: PersonalDataScreenContext): PersonalDataViewModel
    }
}

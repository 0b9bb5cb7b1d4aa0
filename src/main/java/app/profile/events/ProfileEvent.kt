/*
 * User actions on the profile form: field edits carrying their new values, focus on each field, a
 * save request and a screen-tracking request.
 */
package app.profile.events

sealed interface ProfileEvent {
    data class OnBirthYearChanged(val birthYear: Int) : ProfileEvent
    data class OnGenderChanged(val gender: Int) : ProfileEvent
    data class OnFirstNameChanged(val firstName: String) : ProfileEvent
    data object OnSaveProfile : ProfileEvent
    data object OnFocusGender : ProfileEvent
    data object OnFocusBirthYear : ProfileEvent
    data object OnFocusFirstName : ProfileEvent
    data object TrackScreen : ProfileEvent
}

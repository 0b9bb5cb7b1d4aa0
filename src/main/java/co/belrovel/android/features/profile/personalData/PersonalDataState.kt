/*
 * Holds the personal-data form state (context, profile, choice lists, field visibility and
 * per-field error flags) and works out whether the form is valid. The birth-year and gender checks
 * count only when their field is visible, and isFormValid joins them with the first-name check.
 */
package co.belrovel.android.features.profile.personalData

import co.belrovel.android.config.model.PersonalInfoVisibilityField
import co.belrovel.android.features.profile.personalData.screen.PersonalDataScreenContext
import co.belrovel.android.model.GenderEnum
import co.belrovel.android.model.Profile

// region PersonalDataState

data class PersonalDataState(
    val context: PersonalDataScreenContext,
    val profile: Profile? = null,
    val genderList: List<GenderEnum>,
    val yearList: List<Int>,
    val fieldVisibilityField: PersonalInfoVisibilityField,
    val isErrorFirstNameEmpty: Boolean? = null,
    val isErrorGenderEmpty: Boolean? = null,
    val isErrorBirthYearEmpty: Boolean? = null,
    val isErrorBirthYearCondition: Boolean? = null,
) {
    /**
     * Visible for ALL or BIRTH_YEAR, so a GENDER setting hides it.
     */
    val isBirthYearVisible: Boolean
        get() = listOf(PersonalInfoVisibilityField.ALL, PersonalInfoVisibilityField.BIRTH_YEAR)
            .contains(fieldVisibilityField)

    val isGenderVisible: Boolean
        get() = listOf(PersonalInfoVisibilityField.ALL, PersonalInfoVisibilityField.GENDER)
            .contains(fieldVisibilityField)

    private fun isBirthYearValid(): Boolean {
        // Error flags default to null, so a visible birth year passes only once both flags are
        // explicitly false, while a hidden one always passes.
        return if (
            isBirthYearVisible
        ) (isErrorBirthYearEmpty == false) && (isErrorBirthYearCondition == false) else true
    }

    private fun isGenderValid(): Boolean {
        return if (isGenderVisible) isErrorGenderEmpty == false else true
    }

    /**
     * A null first-name flag fails the form just as true does, so validity needs every checked
     * flag set to false.
     */
    val isFormValid: Boolean
        get() = isErrorFirstNameEmpty == false && isBirthYearValid() && isGenderValid()
}

/*
 * Supplies ready-made composable lambdas for the personal-data screen: a snackbar body, three
 * error supporting texts and a preview of PersonalDataContent. The snackbar lambda takes the
 * message and action label from the snackbar visuals, and its callback dismisses that snackbar.
 * The preview builds an onboarding state with every optional field visible, an empty gender list
 * and three years. All its error flags stay null, so its isFormValid is false, and it renders with
 * no-op event and navigation handlers.
 */
package co.belrovel.android.features.profile.personalData.screen

import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.SnackbarData
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import co.belrovel.android.config.model.PersonalInfoVisibilityField
import co.belrovel.android.designsystem.component.SnackBarComponent
import co.belrovel.android.designsystem.component.SupportingTextComponent
import co.belrovel.android.features.profile.personalData.PersonalDataState
import co.belrovel.android.model.GenderEnum
import co.belrovel.android.model.Profile
import fr.dratetro.R

/**
 * Because this is an object, each lambda is created once, on first access, and every caller shares
 * the same instance.
 */
internal object ComposableSingletons {
    // Snackbar content: shows the message and action label, the action runs on the snackbar data
    @Suppress("ktlint:standard:function-naming")
    val `lambda-1`: @Composable (SnackbarData) -> Unit = { snackbarData ->
        val message = snackbarData.visuals.message
        val actionLabel = snackbarData.visuals.actionLabel
        SnackBarComponent(message, actionLabel, { snackbarData.dismiss() })
    }

    /**
     * Each error lambda looks up its string resource during composition, so the text follows the
     * current locale; this one covers an empty first name.
     */
    @Suppress("ktlint:standard:function-naming")
    val `lambda-2`: @Composable () -> Unit = {
        SupportingTextComponent(text = stringResource(R.string.first_name_empty_error))
    }

    /**
     * Message for a missing birth year.
     */
    @Suppress("ktlint:standard:function-naming")
    val `lambda-3`: @Composable () -> Unit = {
        SupportingTextComponent(text = stringResource(R.string.birth_year_empty_error))
    }

    /**
     * Message for the birth-year condition error.
     */
    @Suppress("ktlint:standard:function-naming")
    val `lambda-4`: @Composable () -> Unit = {
        SupportingTextComponent(text = stringResource(R.string.birth_year_condition_error))
    }

    // Preview content built from a sample state
    @Suppress("ktlint:standard:function-naming")
    val `lambda-5`: @Composable () -> Unit = {
        val state = PersonalDataState(
            context = PersonalDataScreenContext.ONBOARDING,
            profile = Profile(
                profileId = 1,
                nickname = "Ari",
                isAdmin = true,
                birthYear = 1978,
                gender = GenderEnum.MAN.id,
            ),
            genderList = emptyList(),
            yearList = listOf(2024, 2023, 2022),
            fieldVisibilityField = PersonalInfoVisibilityField.ALL,
        )
        PersonalDataContent(
            state = state,
            onEvent = {},
            onNavigate = {},
            snackbarHostState = remember { SnackbarHostState() },
            scrollState = rememberScrollState(),
        )
    }
}

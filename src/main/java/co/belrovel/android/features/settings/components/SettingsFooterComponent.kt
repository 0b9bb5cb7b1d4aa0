/*
 * Builds the settings footer: a fixed-width outlined logout button followed by up to three info
 * lines for app version, user id and profile id. Each info line is shown only when its value is
 * non-null, so the column shrinks as values are missing. AppInfoText renders each line as one Text
 * whose title uses the primary colour and whose value uses the secondary colour, separated by a
 * space.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

@Composable
fun SettingsFooterComponent(
    appVersion: String?,
    userId: Int?,
    profileId: Int?,
    modifier: Modifier = Modifier,
    onLogoutClick: () -> Unit = {}
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The button width is fixed at 400 dp rather than taken from the caller's modifier.
        ButtonComponent(
            modifier = Modifier.width(400.dp),
            onClick = onLogoutClick,
            text = stringResource(R.string.logout),
            buttonSize = ComponentSize.LargeComponentSize,
            buttonType = ButtonStyle.OutlinedButtonStyle,
        )

        // App version display
        appVersion?.let {
            // Each line that is shown gets top padding of the theme's item spacing, which also
            // separates the first shown line from the button.
            AppInfoText(
                modifier = Modifier.padding(top = AppTheme.spacings.itemSpacing),
                title = stringResource(R.string.app_version),
                value = appVersion
            )
        }

        // User id display
        userId?.let {
            // Ids are converted with toString, so a user id of 42 shows as the title, a space,
            // then 42.
            AppInfoText(
                modifier = Modifier.padding(top = AppTheme.spacings.itemSpacing),
                title = stringResource(R.string.user_id),
                value = userId.toString()
            )
        }

        // Profile id display
        profileId?.let {
            AppInfoText(
                modifier = Modifier.padding(top = AppTheme.spacings.itemSpacing),
                title = stringResource(R.string.profile_id),
                value = profileId.toString()
            )
        }
    }
}

@Composable
private fun AppInfoText(
    modifier: Modifier = Modifier,
    title: String,
    value: String
) {
    // Theme values are read here and captured by the builder below; both spans share the info
    // text's font family and weight and differ only in colour.
    val typography = AppTheme.extendedTypography.infoText
    val textColor = AppTheme.extendedColors.textPrimary
    val secondTextColor = AppTheme.extendedColors.textSecondary
    Text(
        modifier = modifier,
        text = buildAnnotatedString {
            withStyle(
                style = SpanStyle(
                    color = textColor,
                    fontFamily = typography.fontFamily,
                    fontWeight = typography.fontWeight,
                )
            ) {
                append(title)
            }
            // The plain space between the two styled spans takes the Text's default style, not
            // either span's colour.
            append(" ")
            withStyle(
                style = SpanStyle(
                    color = secondTextColor,
                    fontFamily = typography.fontFamily,
                    fontWeight = typography.fontWeight,
                )
            ) {
                append(value)
            }
        }
    )
}

@PreviewLightDark
@Composable
private fun SettingsFooterComponentPreview() {
    AppTheme {
        Box(
            modifier = Modifier
                .background(AppTheme.extendedColors.background)
                .padding(12.dp)
        ) {
            // userId and profileId are null here, so the preview shows only the button and the
            // version line.
            SettingsFooterComponent(
                appVersion = "1.0.0",
                userId = null,
                profileId = null,
            )
        }
    }
}

/*
 * Renders authentication choices as full-width outlined buttons, each followed by bottom padding
 * taken from the theme's item spacing. One function covers social and email providers, using a
 * themed icon and a string-resource label. The other covers partners, using the partner name and a
 * logo URL. Both functions loop over their list in order, emit one ButtonComponent per shown item,
 * and hand the clicked item back through their callback. Two previews wrap each function in
 * AppTheme and a Column with sample data.
 */
package co.belrovel.android.features.authentication.firststep.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.authentication.model.AuthenticationProvider
import co.belrovel.android.features.authentication.model.AuthenticationProviderInfo
import co.belrovel.android.models.PartnerButton

import fr.dratetro.R

/**
 * An empty list emits nothing, and a duplicated provider gets one button per occurrence. Any
 * provider that is neither Facebook nor Google falls to the email branch in both when-expressions,
 * so it gets the email icon, the grey tint and the "email_button" tag.
 */
@Composable
fun ColumnScope.SocialOrEmailAuthenticationButtons(
    providers: List<AuthenticationProviderInfo>,
    onProviderClick: (AuthenticationProvider) -> Unit,
) {
    for (provider in providers) {
        // All three branches choose OutlinedButtonStyle, so only the icon and tint differ.
        // Facebook and Google pass Color.Unspecified as the tint, while the fallback passes
        // grey600.
        val (buttonStyle, providerIcon, iconProviderTint) =
            when (provider) {
                is AuthenticationProvider.Facebook ->
                    Triple(
                        ButtonStyle.OutlinedButtonStyle,
                        AppTheme.icons.facebook,
                        Color.Unspecified,
                    )

                is AuthenticationProvider.Google ->
                    Triple(
                        ButtonStyle.OutlinedButtonStyle,
                        AppTheme.icons.google,
                        Color.Unspecified,
                    )

                else ->
                    Triple(
                        ButtonStyle.OutlinedButtonStyle,
                        AppTheme.icons.email,
                        AppTheme.extendedColors.grey600,
                    )
            }

        // The label is looked up from provider.titleResId. The test tag repeats the same three-way split
        // as the icon, so a new provider type needs both when-expressions updated.
        ButtonComponent(
            text = stringResource(provider.titleResId),
            icon = providerIcon,
            onClick = {
                onProviderClick(provider)
            },
            buttonType = buttonStyle,
            buttonSize = ComponentSize.LargeComponentSize,
            iconTint = iconProviderTint,
            modifier =
            Modifier
                .fillMaxWidth()
                .testTag(
                    when (provider) {
                        is AuthenticationProvider.Facebook -> "facebook_button"
                        is AuthenticationProvider.Google -> "google_button"
                        else -> "email_button"
                    },
                ).padding(bottom = AppTheme.spacings.itemSpacing),
        )
    }
}

/**
 * This takes the wider AuthenticationProvider list, but only Partner items produce a button. A
 * null partner name becomes an empty label through orEmpty().
 */
@Composable
fun ColumnScope.PartnerAuthenticationButtons(
    partners: List<AuthenticationProvider>,
    onPartnerClick: (AuthenticationProvider) -> Unit,
) {
    // Buttons appear in list order, one per Partner item.
    for (partner in partners) {
        // AuthenticationProviderInfo is tested first, so an item of that type is skipped even if
        // it is also a Partner. Any other non-Partner item is ignored by the else branch.
        when (partner) {
            is AuthenticationProviderInfo -> {}

            is AuthenticationProvider.Partner ->
                ButtonComponent(
                    text = partner.partnerButton.name.orEmpty(),
                    iconUrl = partner.partnerButton.logoUrl,
                    onClick = {
                        onPartnerClick(partner)
                    },
                    buttonType = ButtonStyle.OutlinedButtonStyle,
                    buttonSize = ComponentSize.LargeComponentSize,
                    iconTint = Color.Unspecified,
                    modifier =
                    Modifier
                        .fillMaxWidth()
                        .padding(bottom = AppTheme.spacings.itemSpacing),
                ) // Partner Authentication Button

            else -> {}
        }
    }
}

/**
 * This preview shows two partners built from names only, and clicks do nothing.
 */
@Preview
@Composable
private fun PartnerAuthenticationButtonsPreview() {
    // AppTheme wraps the buttons because they read icons, colors and spacings from AppTheme.
    AppTheme {
        // Column supplies the ColumnScope receiver that both button functions are declared on.
        Column {
            PartnerAuthenticationButtons(
                    partners =
                        listOf(
                            AuthenticationProvider.Partner(partnerButton = PartnerButton(name = "Northwind Telecom")),
                            AuthenticationProvider.Partner(partnerButton = PartnerButton(name = "Contoso Mobile")),
                        ),
                    onPartnerClick = {},
                )
        }
    }
}

/**
 * This preview exercises only the Facebook and Google branches, so the email fallback and its tint
 * do not appear.
 */
@Preview
@Composable
private fun SocialOrEmailAuthenticationButtonsPreview() {
    AppTheme {
        Column {
            // Each provider here has its own titleResId, which stringResource resolves to the
            // button label.
            SocialOrEmailAuthenticationButtons(
                providers =
                    listOf(
                        AuthenticationProvider.Facebook(),
                        AuthenticationProvider.Google(),
                    ),
                onProviderClick = {},
            )
        }
    }
}

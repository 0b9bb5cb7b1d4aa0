/*
 * Renders the settings screen header as a horizontally centred column that shows either a bundled
 * logo or a remote partner logo, plus optional email and offer lines. Each nullable argument
 * decides whether its element appears. Both logo branches test partnerLogoUrl, so exactly one logo
 * is drawn: the bundled one above the text, or the partner one below it.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.AppWidgetGlanceTheme

import coil.compose.AsyncImage
import coil.request.ImageRequest

/**
 * Every parameter defaults to null, so a call with no arguments shows only the bundled logo.
 */
@Composable
fun SettingsHeaderComponent(
    modifier: Modifier = Modifier,
    partnerLogoUrl: String? = null,
    email: String? = null,
    offer: String? = null,
) {
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The default logo is only shown when no partner logo is available
        if (partnerLogoUrl == null) {
            Image(
                painter = painterResource(fr.dratetro.R.drawable.logo),
                contentDescription = "Logo",
                modifier = Modifier.size(AppTheme.dimens.huge)
            )
        }

        // Padding is applied at start, top and end but not at the bottom, so the offer line sits
        // directly under the email.
        email?.let {
            TextComponent(
                text = it,
                modifier = Modifier.padding(
                    start = AppTheme.spacings.normal,
                    top = AppTheme.spacings.normal,
                    end = AppTheme.spacings.normal
                ),
                textStyle = AppTheme.extendedTypography.headline,
                color = AppTheme.extendedColors.primary,
            )
        }

        // The offer line has no padding, so when email is null it follows the logo with no gap.
        offer?.let {
            TextComponent(
                text = it,
                textStyle = AppTheme.extendedTypography.defaultCaption,
                color = AppTheme.extendedColors.secondary
            )
        }

        partnerLogoUrl?.let {
            // Coil loads the image asynchronously using the composition's context. Only the width
            // is fixed, and FillHeight scales the image to fill its height.
            AsyncImage(
                model = ImageRequest.Builder(LocalContext.current)
                    .data(partnerLogoUrl)
                    .build(),
                contentDescription = "Partner logo",
                modifier = Modifier.width(AppTheme.dimens.huge),
                contentScale = ContentScale.FillHeight,
            )
        }
    }
}

@Preview
@Composable
private fun SettingsHeaderComponentPreview() {
    AppWidgetGlanceTheme {
        // All three values are set, so the preview shows only the partner-logo layout, never the
        // bundled logo.
        SettingsHeaderComponent(
            partnerLogoUrl = "https://cdn.example/partner-logo.png",
            email = "user@mail.example",
            offer = "L'abonnement à l'offre “Premium” est actif.",
        )
    }
}

/*
 * Renders one certification entry as a logo, optionally followed by a description and a link that
 * opens a website in another app. Each piece is found the same way: a string resource template is
 * formatted with the certificate value to build a key, and that key is resolved through
 * RawStringOrStringRes.StringKey. An empty result hides that piece. When the logo resolves empty,
 * nothing is drawn at all, so the description and link can only appear under a logo.
 */
package co.belrovel.android.features.mediapage.components

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import fr.dratetro.R
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.designsystem.theme.ThemeState
import coil.compose.AsyncImage
import coil.request.ImageRequest
import logging.Logger

@Composable
fun CertificationItem(
    certificate: String,
    enableDescription: Boolean = false,
    enableClick: Boolean = false,
    onCertificationClick: () -> Unit,
) {
    val context = LocalContext.current

    // resolveLogoUrl reads stringResource and the system theme, so it has to run during
    // composition and cannot be moved into a click callback.
    val logoUrl = resolveLogoUrl(context, certificate)

    if (logoUrl != null) {
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .clickable(enableClick, onClick = onCertificationClick)
                    .padding(horizontal = AppTheme.spacings.medium),
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
            horizontalAlignment = Alignment.Start,
        ) {
            CertificationLogo(logoUrl = logoUrl)

            // The description and the link are looked up separately, so either one can be missing
            // while the other still shows.
            if (enableDescription) {
                CertificationDescription(certificate)
                CertificationWebsiteLink(certificate)
            }
        }
    }
}

@Composable
private fun CertificationLogo(logoUrl: String) {
    val context = LocalContext.current

    // ContentScale.Fit keeps the logo's aspect ratio inside the logoSize box instead of cropping
    // it.
    AsyncImage(
        model =
            ImageRequest
                .Builder(context)
                .data(logoUrl)
                .crossfade(true)
                .build(),
        modifier = Modifier.size(AppTheme.dimens.logoSize),
        contentDescription = null,
        contentScale = ContentScale.Fit,
    )
}

@Composable
private fun CertificationDescription(certificate: String) {
    val context = LocalContext.current

    val description = resolveDescription(context, certificate)

    if (description != null) {
        TextComponent(
            text = description,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.extendedColors.textSecondary,
            style = AppTheme.extendedTypography.caption,
        )
    }
}

@Composable
private fun CertificationWebsiteLink(certificate: String) {
    val context = LocalContext.current

    // The URL is resolved once per composition and captured by the click lambda below, so a tap
    // opens whatever value was current when the row was last composed.
    val websiteLink = resolveWebsiteUrl(context, certificate)

    if (websiteLink != null) {
        Row(
            modifier =
                Modifier
                    .padding(top = AppTheme.spacings.small)
                    .clickable {
                        // startActivity throws when no installed app can handle the URI. The catch
                        // keeps that from crashing the screen, and the failure is only logged, so
                        // the tap then does nothing.
                        try {
                            // Uri.parse does not validate its input, so a malformed string still
                            // produces a Uri and only fails when the intent is launched.
                            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(websiteLink))
                            context.startActivity(intent)
                        } catch (_: Exception) {
                            Logger.d("Unable to redirect to the partner $websiteLink")
                        }
                    },
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            TextComponent(
                text = stringResource(R.string.certification_website_label),
                color = AppTheme.extendedColors.textSecondary,
                style = AppTheme.extendedTypography.link,
                textAlign = TextAlign.Start,
            )
            Icon(
                AppTheme.icons.externalLink,
                tint = AppTheme.extendedColors.iconTint,
                contentDescription = null,
            )
        }
    }
}

@Composable
private fun CertificationItemPreview() {
    AppTheme {
        CertificationItem(certificate = "4+", enableDescription = true, onCertificationClick = {})
    }
}

@Composable
private fun resolveLogoUrl(
    context: Context,
    certificate: String,
): String? {
    // A non-null override wins over the device setting. For example, an override of false on a
    // device in dark mode selects the light logo key.
    val isDarkTheme = ThemeState.darkThemeOverride.value ?: isSystemInDarkTheme()

    // Get the logo url according to the light/dark mode
    val logoKey =
        if (isDarkTheme) {
            // The certificate is substituted into the resource template as a format argument, so
            // each certificate gets its own logo key.
            stringResource(R.string.certification_logo_dark, certificate)
        } else {
            stringResource(R.string.certification_logo_light, certificate)
        }
    val imageRawStringOrStringRes = RawStringOrStringRes.StringKey(key = logoKey)
    val imageUrl =
        imageRawStringOrStringRes.resolve(context)

    // An empty resolution becomes null, and CertificationItem then skips the whole entry.
    if (imageUrl.isNotEmpty()) {
        return imageUrl
    }

    return null
}

@Composable
private fun resolveDescription(
    context: Context,
    certificate: String,
): String? {
    // This uses the same template-then-resolve pattern as the logo, but with no light or dark
    // variant.
    val stringKey = stringResource(R.string.certification_description, certificate)
    val stringRawStringRes = RawStringOrStringRes.StringKey(key = stringKey)
    val description =
        stringRawStringRes.resolve(
            context = context,
        )

    if (description.isNotEmpty()) {
        return description
    }

    return null
}

@Composable
private fun resolveWebsiteUrl(
    context: Context,
    certificate: String,
): String? {
    val stringKey = stringResource(R.string.certification_website, certificate)
    val stringRawStringRes = RawStringOrStringRes.StringKey(key = stringKey)
    val websiteUrl =
        stringRawStringRes.resolve(
            context = context,
        )

    // An empty string becomes null so that CertificationWebsiteLink leaves out the link row
    // entirely instead of showing a link with no target.
    if (websiteUrl.isNotEmpty()) {
        return websiteUrl
    }

    return null
}

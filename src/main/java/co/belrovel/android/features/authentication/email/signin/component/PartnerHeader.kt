/*
 * Draws a centred column for the partner variant of e-mail sign-in: an optional logo loaded with
 * Coil, a fixed title from resources and an optional tappable support link. All inputs are
 * optional, so with no data only the title shows. The link's URL is not opened here; it goes back
 * to the caller through onNavigateToUrl.
 */
package co.belrovel.android.features.authentication.email.signin.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.clickable
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import coil.compose.AsyncImage
import fr.dratetro.R

/**
 * Heads the email sign-in form when the user comes from a partner: the partner's logo, the
 * partner sign-in title and, when the partner has a landing page, a link that opens it.
 */
@Composable
fun PartnerHeader(
    modifier: Modifier = Modifier,
    partnerId: String? = null,
    logoUrl: String? = null,
    landingPageUrl: String? = null,
    onNavigateToUrl: (String) -> Unit = {},
) {
    Column(modifier = modifier, horizontalAlignment = Alignment.CenterHorizontally) {
        // No logo URL means no image and no space kept for one. partnerId, which may be null, is
        // the accessibility description, and only the height is fixed, at 48dp.
        logoUrl?.let { AsyncImage(model = it, contentDescription = partnerId, modifier = Modifier.height(48.dp)) }
        TextComponent(
            modifier = Modifier.padding(top = AppTheme.spacings.medium),
            text = stringResource(R.string.signin_partner_title),
            style = AppTheme.extendedTypography.headline,
            color = AppTheme.extendedColors.textPrimary,
        )
        // The URL is captured as a non-null value here, so the click lambda can pass it on without
        // another null check; with no landing page there is no link.
        landingPageUrl?.let { url ->
            TextComponent(
                modifier = Modifier.padding(top = AppTheme.spacings.small).clickable { onNavigateToUrl(url) },
                text = stringResource(R.string.signin_partner_support_link),
                style = AppTheme.extendedTypography.body,
                color = AppTheme.extendedColors.primary,
            )
        }
    }
}

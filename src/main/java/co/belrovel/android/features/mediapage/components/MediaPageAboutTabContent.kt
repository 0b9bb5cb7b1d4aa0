/*
 * Renders the About tab of a media page as one vertically scrollable column, with an optional
 * description followed by an optional certifications section. The public composable takes a
 * MediaPageAboutTab state and a single click callback. That callback goes to both the
 * certifications header row and CertificationList, so tapping either one fires the same action. A
 * section is left out when its data is null, and the certifications section is also left out when
 * the list is empty.
 */
package co.belrovel.android.features.mediapage.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import fr.dratetro.R
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.mediapage.MediaPageAboutTabState

@Composable
private fun Certifications(certifications: List<String>?, onCertificationClick: () -> Unit) {
    // Nothing is shown when there are no certifications
    certifications.takeIf { !it.isNullOrEmpty() }?.let { nonEmptyCertifications ->
        val interactionSource = remember { MutableInteractionSource() }
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onCertificationClick() }
                )
                .padding(horizontal = AppTheme.spacings.screenPadding)
                .padding(bottom = AppTheme.spacings.itemSpacing),
            horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.itemSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextComponent(
                stringResource(R.string.certifications_title),
                Modifier,
                AppTheme.extendedColors.textPrimary,
                style = AppTheme.extendedTypography.subtitle
            )
            Icon(
                AppTheme.icons.chevronRight,
                contentDescription = null,
                tint = AppTheme.extendedColors.uiPrimary
            )
        }
        // Only a non-null, non-empty list reaches here, and clicks are enabled so individual
        // entries also call onCertificationClick.
        CertificationList(
            certifications = nonEmptyCertifications,
            enableClick = true,
            onCertificationClick = onCertificationClick
        )
    }
}

@Composable
private fun Description(description: String?) {
    // Only null is filtered, so an empty description string still takes up a padded text slot,
    // unlike an empty certifications list.
    if (description != null) {
        // The two padding calls stack, so the bottom gap is screenPadding plus itemSpacing, while
        // the other sides get screenPadding alone.
        TextComponent(
            description,
            Modifier
                .fillMaxWidth()
                .padding(AppTheme.spacings.screenPadding)
                .padding(bottom = AppTheme.spacings.itemSpacing),
            AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.body
        )
    }
}

@Composable
fun MediaPageAboutTabContent(
    modifier: Modifier = Modifier,
    mediaPageAboutTab: MediaPageAboutTabState.MediaPageAboutTab,
    onCertificationClick: () -> Unit
) {
    // The scroll modifier is applied after fillMaxSize, so the column fills the screen and scrolls
    // when the description and certifications run past it.
    Column(
        modifier = modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        Description(mediaPageAboutTab.description)
        Certifications(mediaPageAboutTab.certifications, onCertificationClick)
    }
}

/**
 * The preview uses one description and one certification so that both sections are drawn.
 */
@Preview
@Composable
private fun MediaPageAboutTabContentPreview() {
    AppTheme {
        MediaPageAboutTabContent(
            mediaPageAboutTab = MediaPageAboutTabState.MediaPageAboutTab(
                description = "Description",
                certifications = listOf("Certification")
            ),
            onCertificationClick = {}
        )
    }
}

/*
 * Lays out one CertificationItem per certification string, top to bottom in list order, across the
 * full width. The two flags are passed unchanged to every item, and enableDescription also sets
 * the spacing between rows.
 */
package co.belrovel.android.features.mediapage.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import co.belrovel.android.designsystem.theme.AppTheme

@Composable
internal fun CertificationList(
    modifier: Modifier = Modifier,
    certifications: List<String>,
    enableDescription: Boolean = false,
    enableClick: Boolean = false,
    onCertificationClick: () -> Unit = {}
) {
    // Rows with descriptions get the large gap and compact rows get the small gap, so both modes
    // share one layout.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(
            if (enableDescription) AppTheme.spacings.large else AppTheme.spacings.small
        )
    ) {
        // An empty list yields an empty Column, and duplicate strings are drawn twice. Every item
        // calls the same no-argument callback, so the caller cannot tell which certification was
        // tapped.
        certifications.forEach { certification ->
            CertificationItem(
                certificate = certification,
                enableDescription = enableDescription,
                enableClick = enableClick,
                onCertificationClick = { onCertificationClick() }
            )
        }
    }
}

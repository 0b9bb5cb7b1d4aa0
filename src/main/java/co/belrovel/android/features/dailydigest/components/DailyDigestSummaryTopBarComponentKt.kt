/*
 * Draws a centered Material 3 top app bar with a title and a subtitle stacked in the middle, a
 * back arrow on the leading side and a release-date caption on the trailing side. The component
 * holds no state: it shows the three strings exactly as given and hands back taps to the caller
 * through onBackClick. All colours come from AppTheme's extended palette, layered over the
 * Material defaults.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * The opt-in is needed because CenterAlignedTopAppBar and its colour defaults are experimental
 * Material 3 API. releaseDate is plain display text and is never parsed.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DailyDigestSummaryTopBarComponent(
    title: String,
    subtitle: String,
    releaseDate: String,
    onBackClick: () -> Unit,
) {
    // The colour set starts from the Material defaults and overrides four slots. The release-date
    // text in actions still passes its own topBarAction colour instead of using
    // actionIconContentColor.
    CenterAlignedTopAppBar(
        modifier = Modifier.padding(
            horizontal = AppTheme.spacings.contentSpacing,
        ),
        colors = TopAppBarDefaults.centerAlignedTopAppBarColors()
            .copy(
                containerColor = AppTheme.extendedColors.topBarContainer,
                titleContentColor = AppTheme.extendedColors.topBarTitle,
                navigationIconContentColor = AppTheme.extendedColors.topBarIcon,
                actionIconContentColor = AppTheme.extendedColors.topBarIcon,
            ),
        title = {
            Column(
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // maxLines = 1 keeps the title to a single line, so a long title cannot make the
                // centered block taller.
                TextComponent(
                    color = AppTheme.extendedColors.topBarTitle,
                    text = title,
                    style = AppTheme.extendedTypography.title,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
                // The subtitle keeps the title's colour and alignment but uses the smaller
                // subtitle style, again limited to one line.
                TextComponent(
                    color = AppTheme.extendedColors.topBarTitle,
                    text = subtitle,
                    style = AppTheme.extendedTypography.subtitle,
                    textAlign = TextAlign.Center,
                    maxLines = 1
                )
            }
        },
        navigationIcon = {
            IconButton(
                onClick = {
                    onBackClick()
                },
                content = {
                    Icon(
                        imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                        contentDescription = "Navigation back"
                    )
                }
            )
        },
        actions = {
            TextComponent(
                text = releaseDate,
                style = AppTheme.extendedTypography.caption,
                color = AppTheme.extendedColors.topBarAction,
                textAlign = TextAlign.Center
            )
        },
    )
}

@ExperimentalMaterial3Api
@Preview
@Composable
private fun DailyDigestSummaryTopBarComponentPreview() {
    // Wrapping in AppTheme gives the AppTheme.* colour, spacing and typography lookups a provided
    // theme in the preview.
    AppTheme {
        // The sample strings only fill each slot; the back callback does nothing here.
        DailyDigestSummaryTopBarComponent(
            title = "Daily Digest",
            subtitle = "Today",
            releaseDate = "3 février",
            onBackClick = {},
        )
    }
}

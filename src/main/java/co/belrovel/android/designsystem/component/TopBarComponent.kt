/*
 * Renders a top app bar for the design system, built on the Material 3 TopAppBar and styled from
 * AppTheme tokens. A full-width Column holds the bar and, below it, an optional bottom shadow.
 * Whether onBackClick is null drives two choices: it picks the title style and decides whether any
 * navigation button is drawn. navigationButtonType only selects which icon that button shows.
 * Action slots render in list order, and a preview composes a sample bar inside AppTheme.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import fr.dratetro.R
import co.belrovel.android.designsystem.theme.AppTheme

@OptIn(ExperimentalMaterial3Api::class)
@Suppress("LongParameterList")
@Composable
fun TopBarComponent(
    modifier: Modifier = Modifier,
    title: String? = null,
    badgeLabel: String? = null,
    navigationButtonType: TopBarNavigationButtonType = TopBarNavigationButtonType.BACK,
    actions: List<@Composable () -> Unit> = emptyList(),
    onBackClick: (() -> Unit)? = null,
    windowInsets: WindowInsets = TopAppBarDefaults.windowInsets,
    displayDropShadow: Boolean = true,
    containerColor: Color? = null,
) {
    // The Column places the shadow directly under the bar; the caller's modifier applies to the
    // whole stack and is then widened to full width.
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Colors start from the Material defaults and override the container, title, navigation
        // and action colors. A null containerColor falls back to backgroundPrimary, so callers
        // pass a color only to replace the theme background.
        TopAppBar(
            title = {
                if (title != null) {
                    // The title slot stays empty when title is null, so a badgeLabel without a
                    // title shows nothing.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small),
                        verticalAlignment = Alignment.Top,
                    ) {
                        TextComponent(
                            text = title,
                            modifier = Modifier.padding(vertical = AppTheme.spacings.medium),
                            style =
                                if (onBackClick == null) {
                                    AppTheme.extendedTypography.screenTitle
                                } else {
                                    AppTheme.extendedTypography.navigationTitle
                                },
                        )

                        badgeLabel?.let {
                            BetaTagComponent(text = it)
                        }
                    }
                }
            },
            navigationIcon = {
                if (onBackClick != null) {
                    // Without onBackClick no button is drawn at all, whatever navigationButtonType
                    // says. With NONE and a callback, the padded button is still laid out and
                    // clickable but shows no icon.
                    IconButton(
                        onClick = onBackClick,
                        modifier =
                            Modifier.padding(
                                start = AppTheme.spacings.medium,
                                end = AppTheme.spacings.small,
                            ).size(AppTheme.dimens.iconButtonSize),
                    ) {
                        when (navigationButtonType) {
                            TopBarNavigationButtonType.BACK -> {
                                Icon(
                                    imageVector = AppTheme.icons.back,
                                    contentDescription = "Back",
                                )
                            }

                            TopBarNavigationButtonType.CLOSE -> {
                                Icon(
                                    imageVector = AppTheme.icons.close,
                                    contentDescription = "Close",
                                )
                            }

                            else -> {
                                // NONE : do nothing
                            }
                        }
                    }
                }
            },
            actions = {
                actions.forEach { it() }
            },
            windowInsets = windowInsets,
            colors =
                TopAppBarDefaults.topAppBarColors().copy(
                    containerColor = containerColor ?: AppTheme.extendedColors.backgroundPrimary,
                    titleContentColor = AppTheme.extendedColors.textPrimary,
                    navigationIconContentColor = AppTheme.extendedColors.iconPrimary,
                    actionIconContentColor = AppTheme.extendedColors.iconPrimary,
                ),
        )

        // The shadow is on by default; pass false when the bar should sit flush against the
        // content below.
        if (displayDropShadow) {
            BottomShadow()
        }
    }
}

@Preview
@Composable
private fun TopBarComponentPreview() {
    AppTheme {
        // The preview keeps the default BACK type but passes no onBackClick, so only the title and
        // one action appear.
        TopBarComponent(
            title = "Lorem ipsum",
            modifier = Modifier.padding(top = AppTheme.spacings.small),
            actions =
                listOf(
                    {
                        IconButton(onClick = {}) {
                            IconComponent(export = R.drawable.ic_chevron_up, modifier = Modifier.size(28.dp), description = "")
                        }
                    },
                ),
        )
    }
}

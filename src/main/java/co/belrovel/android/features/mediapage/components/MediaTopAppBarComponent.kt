/*
 * Draws the media page's collapsible top bar, coloured from the media's own colour, with a follow
 * toggle in its actions and a logo header below. The page state supplies the colour, name, logo
 * and follow flags, and user actions go back out through onEvent. While composing, it also sets
 * the window status bar colour and icon contrast to match the bar. The header content receives the
 * bar's collapseFraction and passes it on to the logo component.
 */
package co.belrovel.android.features.mediapage.components

import mediapage.MediaPageAction
import android.app.Activity
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.core.view.WindowCompat
import co.belrovel.android.designsystem.component.FlexibleTopBar
import co.belrovel.android.designsystem.component.FlexibleTopBarDefaults
import co.belrovel.android.designsystem.component.MediaLogoCircleComponent
import co.belrovel.android.designsystem.component.TopBarActionButtonComponent
import co.belrovel.android.designsystem.extension.isDark
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.mediapage.MediaPageState
import co.belrovel.android.ui.component.CoachmarkComponent
import co.belrovel.android.ui.component.CoachmarkPosition
import colors.parseOrNull
import fr.dratetro.R

@Composable
fun MediaPageTopBarComponent(
    scrollBehavior: TopAppBarScrollBehavior,
    mediaPageState: MediaPageState,
    onEvent: (MediaPageAction) -> Unit,
    onBack: () -> Unit,
) {
    // mediaPage may be null, so each value taken from it below has a fallback or stays nullable.
    val mediaPage = mediaPageState.mediaPage

    val colorString = mediaPage?.color

    // Falls back to the theme color when the media has no color or it cannot be parsed
    val containerColor =
        colorString?.let { Color.parseOrNull(it) ?: AppTheme.extendedColors.backgroundAppIconColor }
            ?: AppTheme.extendedColors.backgroundAppIconColor

    // With no media page, the title is an empty string, so the bar and the logo still get a
    // non-null title.
    val title = mediaPage?.name ?: ""
    val iconUrl = mediaPage?.logoUrl

    // The composition's context must be an Activity, or this cast throws ClassCastException.
    val activity = LocalContext.current as Activity
    activity.window.statusBarColor = containerColor.toArgb()
    val windowInsetsController = WindowCompat.getInsetsController(activity.window, LocalView.current)
    // Light status bars, meaning dark system icons, are requested only when the container is not
    // dark, so the icons contrast with the colour set just above.
    windowInsetsController.isAppearanceLightStatusBars = containerColor.isDark().not()

    // Both the icon and text colours follow the same darkness test on the container, so the bar's
    // content switches palettes together with the status bar.
    val iconsColor = if (containerColor.isDark()) AppTheme.extendedColors.locked else AppTheme.extendedColors.backgroundHeader
    val textColor = if (containerColor.isDark()) AppTheme.extendedColors.textPrimary else AppTheme.extendedColors.textSecondary

    FlexibleTopBar(
        topAppBarColors = FlexibleTopBarDefaults.topAppBarColors(
            containerColor,
            textColor,
            iconsColor,
            iconsColor,
        ),
        scrollBehavior = scrollBehavior,
        title = title,
        onBack = onBack,
        actions = {
            val (icon, text) = if (mediaPageState.isMediaFollowed) {
                // A followed media shows a check icon with the unfollow label. Both states send
                // the same OnToggleFollow event, so the receiver decides the new state.
                Pair(AppTheme.icons.check, stringResource(R.string.media_page_unfollow_button))
            } else {
                Pair(AppTheme.icons.add, stringResource(R.string.media_page_follow_button))
            }

            if (mediaPageState.showFollowAction) {
                // The button exists only when showFollowAction is true, and the coachmark has its
                // own visibility flag. The coachmark can therefore appear only around a button
                // that is shown.
                CoachmarkComponent(
                    text = stringResource(R.string.media_detail_coachmark_follow_text),
                    position = CoachmarkPosition.BOTTOM,
                    isVisible = mediaPageState.shouldDisplayMediaFollowCoachmark,
                    onDismissRequest = { onEvent(MediaPageAction.OnFollowMediaCoachmarkDismissed) },
                ) {
                    TopBarActionButtonComponent(
                        onClick = { onEvent(MediaPageAction.OnToggleFollow) },
                        text = text,
                        icon = icon,
                        colorText = textColor,
                        colorIcon = iconsColor,
                    )
                }
            }
        },
    ) { collapseFraction ->
        Box(
            modifier = Modifier.fillMaxWidth(),
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
                modifier = Modifier
                    .padding(0.dp),
            ) {
                // The header is 120dp tall. Its lower 60dp is filled by the band below, and the
                // logo sits at its centre.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(120.dp),
                ) {
                    // This band starts at the header's vertical midpoint, which is where the
                    // centred logo's centre lies. As a result, the logo sits half above and half
                    // over the band.
                    Box(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .fillMaxWidth()
                            .height(60.dp)
                            .background(AppTheme.extendedColors.backgroundDrawerItemSelectedColor),
                    )
                    // collapseFraction comes from FlexibleTopBar's content lambda. The logo
                    // component receives it together with the nullable logo URL and the title.
                    MediaLogoCircleComponent(
                        Modifier.align(Alignment.Center),
                        collapseFraction,
                        iconUrl,
                        title,
                    )
                }
            }
        }
    }
}

/*
 * Renders one notification as an elevated card: an icon on the left, then a text column with a
 * title, an optional date beside it and an optional subtitle below. The getStyle extension turns
 * the NotificationsType into a NotificationsStyle that sets the paddings, icon size and three font
 * sizes, so one layout serves a compact and a larger form. The two previews show each type inside
 * the app theme.
 */
package co.belrovel.android.features.onboarding.notifications.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import fr.dratetro.R
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * Only title is required; a null or empty subtitle or date drops that text completely instead of
 * leaving a blank slot.
 */
@Composable
fun NotificationComponent(
    modifier: Modifier = Modifier,
    title: String,
    subtitle: String? = null,
    date: String? = null,
    notificationsType: NotificationsType = NotificationsType.NORMAL,
) {
    Card(
        modifier = modifier.fillMaxWidth(),
        colors = CardDefaults.cardColors(
            containerColor = AppTheme.extendedColors.cardBackground,
        ),
        shape = AppTheme.shapes.medium,
        elevation = CardDefaults.cardElevation(
            defaultElevation = 4.dp,
        ),
    ) {
        // getStyle is called again for each styled value here and below, building a new style
        // object on every call.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    horizontal = notificationsType.getStyle().horizontalPadding,
                    vertical = notificationsType.getStyle().verticalPadding,
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start,
        ) {
            // A null contentDescription marks the icon as decorative, so accessibility services
            // skip it and read only the texts.
            Image(
                painter = painterResource(
                    id = R.drawable.ic_notification
                ),
                modifier = Modifier.size(notificationsType.getStyle().logoSize),
                contentDescription = null,
            )
            Spacer(modifier = Modifier.width(AppTheme.spacings.space3XS))
            // weight(1f) gives the text column all width left after the icon and spacer, so long
            // text wraps instead of widening the card.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The title also takes weight(1f), which keeps the date at its natural width
                    // on the right end of the row.
                    TextComponent(
                        modifier = Modifier.weight(1f),
                        text = title,
                        color = AppTheme.extendedColors.textPrimary,
                        fontSize = notificationsType.getStyle().titleSize,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        style = AppTheme.extendedTypography.titleStyle
                    )
                    // isNullOrEmpty also smart-casts date to a non-null String for the call below.
                    if (!date.isNullOrEmpty()) {
                        TextComponent(
                            text = date,
                            color = AppTheme.extendedColors.textSecondary,
                            fontSize = notificationsType.getStyle().dateSize,
                            style = AppTheme.extendedTypography.dateStyle
                        )
                    }
                }
                // The subtitle sits under the title row with a small top gap and, like the title,
                // is cut to two lines.
                if (!subtitle.isNullOrEmpty()) {
                    TextComponent(
                        modifier = Modifier.padding(top = AppTheme.spacings.space5XS),
                        text = subtitle ?: "",
                        color = AppTheme.extendedColors.textPrimary,
                        fontSize = notificationsType.getStyle().subtitleSize,
                        textAlign = TextAlign.Start,
                        maxLines = 2,
                        style = AppTheme.extendedTypography.subtitleStyle
                    )
                }
            }
        }
    }
}

@Composable
@Preview(name = "large Notification")
private fun NotificationsLargeComponentPreview() {
    // Previews need AppTheme around the component because its colors, shapes, spacings and
    // getStyle all read theme values.
    AppTheme("belrovel") {
        NotificationComponent(
            modifier = Modifier.padding(AppTheme.spacings.spaceM),
            title = "Notification with large content",
            subtitle = "Detail",
            date = "2 Jun 2024",
            notificationsType = NotificationsType.LARGE
        )
    }
}

@Composable
@Preview(name = "normal Notification")
private fun NotificationsNormalComponentPreview() {
    // The empty date here exercises the path where the date is hidden.
    AppTheme("belrovel") {
        NotificationComponent(
            modifier = Modifier.padding(AppTheme.spacings.spaceM),
            title = "Notification with normal content",
            subtitle = "Detail",
            date = "",
            notificationsType = NotificationsType.NORMAL
        )
    }
}

// Paddings, logo size and text sizes for each notification layout
@Composable
fun NotificationsType.getStyle(): NotificationsStyle {
    // Marked @Composable so it can read the theme's spacings, dimens and typography, which limits
    // callers to composable code.
    val spacings = AppTheme.spacings
    return when (this) {
        // NORMAL hard-codes its text sizes, so typography changes in the theme leave the compact
        // card as it is; each step from title to subtitle to date is 1sp smaller.
        NotificationsType.NORMAL -> NotificationsStyle(
            horizontalPadding = spacings.space2XS,
            verticalPadding = spacings.space4XS,
            logoSize = AppTheme.dimens.logoNormal,
            titleSize = 10.sp,
            subtitleSize = 9.sp,
            dateSize = 8.sp,
        )

        // LARGE takes title and subtitle sizes from the same text styles the component passes as
        // style, so they follow the theme; only the date keeps a fixed 10sp.
        NotificationsType.LARGE -> NotificationsStyle(
            horizontalPadding = spacings.spaceXS,
            verticalPadding = spacings.spaceS,
            logoSize = AppTheme.dimens.logoLarge,
            titleSize = AppTheme.extendedTypography.titleStyle.fontSize,
            subtitleSize = AppTheme.extendedTypography.subtitleStyle.fontSize,
            dateSize = 10.sp,
        )
    }
}

/*
 * Shows a subscription banner above optional caller content when the view model says an offer is
 * available. The composable collects the view model's state and draws the banner only while
 * showStickyOffer is true: a row with a message and a call-to-action button. A click on the button
 * first sends a ClickOnSubscribe event to the view model, with the button label and the calling
 * screen, and then runs the caller's clickOnSubscribe callback. Caller content is drawn below the
 * banner whether the banner shows or not.
 */
package co.belrovel.android.features.offer

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import co.belrovel.android.analytics.AnalyticScreen
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.ComponentSize
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

/**
 * The view model defaults to a Hilt-provided instance, so callers usually pass only fromScreen,
 * clickOnSubscribe and optionally content.
 */
@Composable
fun StickyOfferBannerWithContent(
    modifier: Modifier = Modifier,
    fromScreen: AnalyticScreen,
    viewModel: StickyOfferViewModel = hiltViewModel(),
    clickOnSubscribe: () -> Unit,
    content: @Composable (() -> Unit)? = null
) {
    val uiState by viewModel.uiState.collectAsState()
    // The label is resolved once so the text shown on the button is the same string sent in the
    // tracking event.
    val labelCta = stringResource(R.string.sticky_offer_cta)

    // The caller's modifier applies to the whole stack of banner plus content, not to the banner
    // alone.
    Column(modifier = modifier) {
        if (uiState.showStickyOffer) {
            // Corner radius and side margin depend on whether content follows the banner
            val topCornerRadius =
                if (content == null) AppTheme.spacings.small else AppTheme.spacings.tiny
            val horizontalMargin =
                if (content == null) AppTheme.spacings.medium else AppTheme.spacings.tiny

            // Modifier order matters: the outer padding sets the side margin, clip shapes the area
            // before the background fills it, and the inner padding spaces text inside the
            // coloured area. For example, with content the top corners use the tiny radius and the
            // bottom corners keep the small radius.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = horizontalMargin)
                    .clip(
                        RoundedCornerShape(
                            topStart = topCornerRadius,
                            topEnd = topCornerRadius,
                            bottomStart = AppTheme.spacings.small,
                            bottomEnd = AppTheme.spacings.small
                        )
                    )
                    .background(AppTheme.extendedColors.highlightBackground, RectangleShape)
                    .padding(
                        horizontal = AppTheme.spacings.medium,
                        vertical = AppTheme.spacings.small
                    ),
                verticalAlignment = Alignment.CenterVertically
            ) {

                // weight(1f) gives the message all remaining width, so the button keeps its
                // natural size at the end of the row.
                TextComponent(
                    text = stringResource(R.string.sticky_offer_message),
                    modifier = Modifier
                        .weight(1f),
                    color = AppTheme.extendedColors.onHighlight,
                    style = AppTheme.typography.body
                )

                Spacer(modifier = Modifier.size(AppTheme.spacings.medium))

                // Tracking is sent through the view model before the caller's callback runs.
                ButtonComponent(
                    text = labelCta,
                    buttonSize = ComponentSize.DefaultComponentSize,
                    buttonType = ButtonStyle.PrimaryVariantButtonStyle,
                    onClick = {
                        viewModel.onEvent(
                            StickyOfferEvent.ClickOnSubscribe(
                                labelCta = labelCta,
                                fromScreen
                            )
                        )
                        clickOnSubscribe()
                    }
                )

            }
        }
        // Content sits outside the visibility check, so it is drawn even when the banner is
        // hidden.
        content?.invoke()
    }
}

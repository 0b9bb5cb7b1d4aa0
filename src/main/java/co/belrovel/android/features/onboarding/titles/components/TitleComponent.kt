/*
 * Renders one selectable title tile: a poster image inside a card framed at 0.7 width-to-height,
 * with a one-line caption beneath. The caller owns selection. isSelected only changes the visuals,
 * and taps go to onClick without changing any state here. The two previews show the unselected and
 * selected looks.
 */
package co.belrovel.android.features.onboarding.titles.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview

import fr.dratetro.R
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.CoilImageComponent

@Composable
fun TitleComponent(
    modifier: Modifier = Modifier,
    urlTitle : String,
    title:String,
    isSelected: Boolean,
    onClick : () -> Unit
) {
    Column(
        modifier = modifier
    ) {
        // The 0.7 ratio sets height from width, so a 140dp-wide tile gets a 200dp-tall image area.
        // fillMaxSize then fills that fixed size. The click area covers the whole frame, including
        // the overlay and check badge, but not the caption.
        Box(
            modifier = Modifier
                .aspectRatio(0.7f)
                .fillMaxSize()
                .clickable { onClick() },
            contentAlignment = Alignment.Center
        ) {
            // matchParentSize sizes the card after the Box is measured, so the card fills the 0.7
            // frame instead of setting it. Selection swaps only the container colour; the border
            // stays the same.
            Card(
                modifier = Modifier.matchParentSize(),
                colors = CardDefaults.cardColors(
                    containerColor = if(isSelected) AppTheme.extendedColors.cardSelectedBackground else AppTheme.extendedColors.cardBackground),
                shape = AppTheme.shapes.card,
                border = BorderStroke(AppTheme.dimens.borderWidth, AppTheme.extendedColors.cardBorder),
            ) {
                Box(
                    modifier = Modifier.fillMaxSize()
                ) {
                    CoilImageComponent(
                        modifier = Modifier.fillMaxSize(),
                        imageUrl = urlTitle
                    )
                    // This box is drawn after the image, so the tint lies on top of it.
                    if (isSelected) {
                        Box(
                            modifier = Modifier
                                .fillMaxSize()
                                .background(AppTheme.extendedColors.selectedOverlay)
                        )
                    }
                }
            }
            // This sits in the outer Box, so contentAlignment centres the badge over the card,
            // which it draws above.
            if (isSelected) {
                Box(
                    modifier = Modifier
                        .size(AppTheme.dimens.checkIconSize)
                        .clip(CircleShape)
                        .background(AppTheme.extendedColors.checkBackground)
                ) {
                    // A null contentDescription keeps screen readers from announcing the icon.
                    Icon(
                        painter = painterResource(R.drawable.ic_check),
                        contentDescription = null,
                        modifier = Modifier.padding(AppTheme.spacings.small),
                        tint = AppTheme.extendedColors.checkTint
                    )
                }
            }
        }
        // One line with an ellipsis keeps every caption the same height, however long the title
        // is.
        TextComponent(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = AppTheme.spacings.small),
            text = title,
            color = AppTheme.extendedColors.titleText,
            textStyle = AppTheme.extendedTypography.cardTitle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis
        )
    }
}

@Preview
@Composable
private fun TitleComponentPreview() {
    AppTheme {
        TitleComponent(
            urlTitle = "",
            title = "Title",
            isSelected = false,
            onClick = {}
        )
    }
}

@Preview
@Composable
private fun TitleComponentPreviewSelected() {
    AppTheme {
        TitleComponent(
            urlTitle = "",
            title = "Title",
            isSelected = true,
            onClick = {}
        )
    }
}

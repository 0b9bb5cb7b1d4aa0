package co.belrovel.android.billing.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview

import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

@Composable

/**
 * RowOfferAdvantage
 *
 * Displays a single advantage line item as a row with a check icon and label,
 * optionally highlighted by a background color.
 *
 * Parameters:
 * -advantage: the label shown for this advantage
 * -hasBackground: when true, the label gets a background color and a matching text color
 *
 * Depends on:
 * - AppTheme(for dimensions, colors, icons, typography, shapes)
 * - TextComponent
 */
fun RowOfferAdvantage(
    advantage: String,
    hasBackground: Boolean = false,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppTheme.spacings.small,
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.xsmall),
    ) {
        // A val with no initializer must be assigned exactly once on every path. Kotlin rejects
        // the code if either branch below stops assigning it.
        val backgroundColor: Color

        // A null contentDescription marks the icon as decorative, so accessibility services read
        // only the label.
        Icon(
            imageVector = AppTheme.icons.check,
            contentDescription = null,
            tint = AppTheme.colors.primary,
        )
        // The background and text colors come from the same flag. Surface is paired with onSurface
        // so a highlighted label stays readable, and an unhighlighted label uses the normal text
        // color on a transparent background.
        if (hasBackground) {
            backgroundColor =  AppTheme.colors.surface
        }
        else {
            backgroundColor = Color.Transparent
        }
        // The vertical padding comes after the background, so it enlarges the highlighted area
        // around the text.
        TextComponent(
            text = advantage,
            modifier = Modifier
                .background(
                    color = backgroundColor,
                    shape = AppTheme.shapes.small,
                )
                .padding(vertical = AppTheme.spacings.tiny),
            textStyle = AppTheme.typography.body,
            textColor = if (hasBackground) AppTheme.colors.onSurface else AppTheme.colors.text,
        )
    }
}

@Preview
@Composable
private fun RowOfferAdvantagePreview() {
    AppTheme {
        Column(
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        ) {
            RowOfferAdvantage(advantage = "advantage without background")
            RowOfferAdvantage(advantage = "advantage with background", hasBackground = true)
        }
    }
}

/*
 * Draws one option of a choice list as a full-width row with a 16dp radio button and a label,
 * identified by id. The caller owns the selection and passes it in as isSelected. Taps on the row
 * or on the button are reported back through onClick(id), so one handler can serve many rows.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun ItemRadioComponent(
    modifier: Modifier = Modifier,
    id: Int,
    isSelected: Boolean = false,
    text: String,
    onClick: (Int) -> Unit,
    style: TextStyle = AppTheme.extendedTypography.body1,
) {
    // Both the row's clickable and the RadioButton call onClick(id), so the caller gets the same
    // event wherever the user touches; this component never flips isSelected itself.
    Row(
        // No ripple on click
        modifier = modifier.fillMaxWidth().clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
        ) {
            onClick(id)
        },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Selected and unselected share one theme color, and so do the two disabled states, so
        // selection shows only as the button's filled or empty look, not as a color change.
        RadioButton(
            modifier = Modifier.size(16.dp),
            selected = isSelected,
            onClick = { onClick(id) },
            colors =
                RadioButtonColors(
                    selectedColor = AppTheme.extendedColors.contentTypeIcon,
                    unselectedColor = AppTheme.extendedColors.contentTypeIcon,
                    disabledSelectedColor = AppTheme.extendedColors.disabledIcon,
                    disabledUnselectedColor = AppTheme.extendedColors.disabledIcon,
                ),
        )

        // The label gets an explicit 16.sp size together with the style, which defaults to the
        // theme's body1 unless the caller passes another.
        TextComponent(
            modifier = Modifier.padding(start = 16.dp),
            text = text,
            color = AppTheme.extendedColors.highlightedCTAText,
            fontSize = 16.sp,
            style = style,
        )
    }
}

@Preview
@Composable
private fun ItemRadioComponentPreview() {
    // The preview shows the selected state for id 0, with an onClick that ignores the id.
    AppTheme {
        ItemRadioComponent(id = 0, isSelected = true, text = "Item radio", onClick = {})
    }
}

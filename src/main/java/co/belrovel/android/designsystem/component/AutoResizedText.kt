package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.resolveDefaults
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.isSpecified

/**
 * Automatically resize text to stay into the box if the constraints are known (e.g. width and height).
 * <br>
 * This will reduce the font size by 5% if the text overflow its container.
 * It's best effort, and it won't find the biggest font size possible.
 */
@Composable
fun AutoResizedText(
    text: String,
    style: TextStyle,
    modifier: Modifier = Modifier,
    color: Color = style.color,
    maxLines: Int = Int.MAX_VALUE,
) {
    // Starts at the caller's style; each overflowing layout replaces it with a smaller font size,
    // which triggers a new layout.
    var resizedTextStyle by remember { mutableStateOf(style) }
    // Stays false until a layout fits, so overflowing attempts are never shown. It is never set
    // back to false.
    var shouldDraw by remember { mutableStateOf(false) }

    // Content is still measured and laid out while hidden, so onTextLayout keeps firing.
    val modifierWithDrawingControl = modifier.drawWithContent {
        if (shouldDraw) {
            drawContent()
        }
    }
    TextComponent(
        text = text,
        modifier = modifierWithDrawingControl,
        color = color,
        textAlign = TextAlign.Center,
        style = resizedTextStyle,
        maxLines = maxLines,
        onTextLayout = { textLayoutResult ->
            if (textLayoutResult.hasVisualOverflow) {
                if (style.fontSize.isSpecified && !resizedTextStyle.fontSize.isSpecified) {
                    // The caller's font size is used only when the current style has none; each
                    // shrink starts from the previous size, e.g. 20.sp gives 19.sp.
                    resizedTextStyle = resizedTextStyle.copy(fontSize = style.fontSize)
                }
                // With no font size in either style, the text was laid out at the default size.
                val fontSize = resolveDefaults(resizedTextStyle, textLayoutResult.layoutInput.layoutDirection).fontSize
                resizedTextStyle = resizedTextStyle.copy(
                    fontSize = fontSize * 0.95
                )
            } else {
                // Drawing starts only once the text fits.
                shouldDraw = true
            }
        }
    )
}

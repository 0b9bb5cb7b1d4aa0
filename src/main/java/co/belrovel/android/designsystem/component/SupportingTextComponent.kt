/*
 * Shows HTML-formatted supporting text as styled, full-width, clickable text. The input is first
 * passed through HtmlInput.prepare, then parsed by HtmlCompat in compact mode. The resulting spans
 * are converted to an AnnotatedString and drawn with the theme's supportingText style.
 */
package co.belrovel.android.designsystem.component

import android.text.SpannableStringBuilder
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.buildAnnotatedString
import androidx.core.text.HtmlCompat
import co.belrovel.android.designsystem.extension.toAnnotatedString
import co.belrovel.android.designsystem.theme.AppTheme
import html.HtmlInput

@Composable
fun SupportingTextComponent(
    modifier: Modifier = Modifier,
    text: String,
    color: Color? = null,
    onClick: () -> Unit = {},
) {
    // Text is prepared and then parsed as HTML in compact mode
    val formattedText = HtmlCompat.fromHtml(
        HtmlInput.prepare(SpannableStringBuilder(text).toString()),
        HtmlCompat.FROM_HTML_MODE_COMPACT,
    )
    // The remembered source stays the same across recompositions; with indication set to null
    // below, a click shows no ripple.
    val interactionSource = remember { MutableInteractionSource() }
    val annotatedString = buildAnnotatedString {
        append(formattedText.toAnnotatedString())
    }
    // Because onClick defaults to an empty lambda, the full width is always clickable. A null
    // colour becomes Color.Unspecified, so the text colour comes from the style.
    Text(
        modifier = modifier
            .fillMaxWidth()
            .clickable(
                interactionSource = interactionSource,
                indication = null,
                onClick = { onClick() },
            ),
        text = annotatedString,
        color = color ?: Color.Unspecified,
        style = AppTheme.extendedTypography.supportingText,
    )
}

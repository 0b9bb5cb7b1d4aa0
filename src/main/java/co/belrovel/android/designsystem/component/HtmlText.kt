/*
 * Renders an HTML string as clickable Compose text. The string is parsed twice: the Compose parser
 * gives the displayed text, and the platform Html parser is used only to find URLSpan ranges.
 * Those ranges get link styling and a "URL" annotation at the same offsets. A tap looks up that
 * annotation and passes its url, or null when the tap misses a link, to onClick. The second
 * overload only maps other parameter names onto the first.
 */
package co.belrovel.android.designsystem.component

import android.text.style.URLSpan
import app.brand.replaceBrandText
import co.belrovel.android.designsystem.theme.AppTheme
import android.text.Html
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.fromHtml
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    html: String,
    linkColor: Color = AppTheme.extendedColors.primary,
    textColor: Color = AppTheme.extendedColors.primary,
    textStyle: TextStyle = AppTheme.extendedTypography.body1,
    textAlign: TextAlign = TextAlign.Start,
    onClick: (url: String?) -> Unit = {},
) {
    // Keyed only on html, so a new linkColor or textStyle alone does not rebuild the styled
    // string.
    val annotatedString: AnnotatedString = remember(html) {
        buildAnnotatedString {
            // Both parses below read this same replaced text so that their offsets refer to one
            // input.
            val content = html.replaceBrandText()

            append(AnnotatedString.fromHtml(content))

            // Offsets from this Spanned are applied to the text appended above, so the ranges line
            // up only while both parsers yield the same characters.
            val spanned = Html.fromHtml(content, Html.FROM_HTML_MODE_LEGACY)
            spanned.getSpans(0, spanned.length, URLSpan::class.java).forEach { span ->
                val start = spanned.getSpanStart(span)
                val end = spanned.getSpanEnd(span)
                val url = span.url

                addStyle(
                    style = SpanStyle(
                        color = linkColor,
                        fontSize = textStyle.fontSize,
                        fontWeight = FontWeight.Bold,
                        textDecoration = TextDecoration.Underline,
                    ),
                    start = start,
                    end = end,
                )

                // The tag "URL" must match the lookup in onClick below, which reads the annotation
                // at the tapped offset.
                addStringAnnotation(
                    tag = "URL",
                    annotation = url,
                    start = start,
                    end = end,
                )
            }
        }
    }

    // onClick fires on every tap, with null when the offset has no URL annotation.
    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle.copy(
            color = textColor,
            textAlign = textAlign,
        ),
        onClick = { offset ->
            onClick(
                annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset)
                    .firstOrNull()?.item
            )
        },
    )
}

/**
 * The same HTML text under the parameter names of its callers that say `text`, `color` and `style`.
 */
@Composable
fun HtmlText(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    style: TextStyle,
) = HtmlText(modifier = modifier, html = text, textColor = color, textStyle = style)

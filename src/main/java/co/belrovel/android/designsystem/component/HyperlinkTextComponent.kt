/*
 * Shows plain text in which chosen substrings are styled as links and opened through the platform
 * URI handler when tapped. Each map key is located by its first occurrence in fullText. That range
 * always gets link styling, and it gets a "URL" annotation only when the map value is non-null. A
 * tap reads the annotation at the tapped offset and passes it to LocalUriHandler. Taps elsewhere,
 * or on keys with a null url, do nothing.
 */
package co.belrovel.android.designsystem.component

import co.belrovel.android.designsystem.theme.AppTheme
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration

@Composable
fun HyperlinkTextComponent(
    modifier: Modifier = Modifier,
    fullText: String,
    hyperlinks: Map<String, String?>,
    textColor: Color = AppTheme.extendedColors.primary,
    textStyle: TextStyle = AppTheme.extendedTypography.body1,
    linkColor: Color = AppTheme.extendedColors.primary,
    linkStyle: TextStyle = AppTheme.extendedTypography.caption,
    linkDecoration: TextDecoration = TextDecoration.Underline,
) {
    // Not remembered, so the string is rebuilt on every recomposition.
    val annotatedString = buildAnnotatedString {
        append(fullText)

        // indexOf finds only the first match: for fullText "Terms and Terms" and key "Terms", only
        // offsets 0 to 5 are styled. Keys absent from the text are skipped.
        hyperlinks.forEach { (text, url) ->
            val startIndex = fullText.indexOf(text)
            if (startIndex >= 0) {
                addStyle(
                    style = SpanStyle(
                        color = linkColor,
                        fontSize = linkStyle.fontSize,
                        fontWeight = linkStyle.fontWeight,
                        textDecoration = linkDecoration,
                    ),
                    start = startIndex,
                    end = startIndex + text.length,
                )

                // A null url leaves the styling in place but adds no annotation, so a tap on it is
                // ignored.
                url?.let { hyperlink ->
                    addStringAnnotation(
                        tag = "URL",
                        annotation = hyperlink,
                        start = startIndex,
                        end = startIndex + text.length,
                    )
                }
            }
        }
    }

    // Read here in composition because the onClick lambda is not composable and cannot read
    // CompositionLocals itself.
    val uriHandler = LocalUriHandler.current

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        style = textStyle.copy(
            color = textColor,
        ),
        onClick = { offset ->
            annotatedString.getStringAnnotations(tag = "URL", start = offset, end = offset).firstOrNull()?.let {
                uriHandler.openUri(it.item)
            }
        },
    )
}

/*
 * Wraps material Text in two overloads, one for a plain String and one for an AnnotatedString.
 * They differ only in the text type and in the empty inline-content map the second one passes.
 * Each resolves a final colour and style from its design-system parameters and forwards everything
 * else by position. Material Text still merges the explicit font fields, such as fontSize or
 * fontWeight, over the chosen style.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit

/**
 * The design system's text: material Text with the same parameters; textFont or textStyle, when given,
 * stand in for style and textColor for color.
 */
@Composable
fun TextComponent(
    text: String,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    textStyle: TextStyle? = null,
    textFont: TextStyle? = null,
    textColor: Color? = null,
) {
    // Arguments go by position and must follow material Text's own order. Swapping two neighbours
    // of the same type, such as fontSize and letterSpacing, still compiles but sends each value to
    // the other's slot. textFont outranks textStyle: with both given, textStyle is ignored, and
    // style is used only when both are null.
    Text(text, modifier, textColor ?: color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, onTextLayout, textFont ?: textStyle ?: style)
}

/**
 * The AnnotatedString form keeps span styles and annotations, such as those
 * Spanned.toAnnotatedString builds. Colour and style resolve exactly as in the String form.
 */
@Composable
fun TextComponent(
    text: AnnotatedString,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    fontSize: TextUnit = TextUnit.Unspecified,
    fontStyle: FontStyle? = null,
    fontWeight: FontWeight? = null,
    fontFamily: FontFamily? = null,
    letterSpacing: TextUnit = TextUnit.Unspecified,
    textDecoration: TextDecoration? = null,
    textAlign: TextAlign? = null,
    lineHeight: TextUnit = TextUnit.Unspecified,
    overflow: TextOverflow = TextOverflow.Clip,
    softWrap: Boolean = true,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    onTextLayout: (TextLayoutResult) -> Unit = {},
    style: TextStyle = LocalTextStyle.current,
    textStyle: TextStyle? = null,
    textFont: TextStyle? = null,
    textColor: Color? = null,
) {
    // emptyMap() fills inlineContent, which sits between minLines and onTextLayout in this
    // overload of material Text. It means no inline placeholders render, and it keeps the later
    // arguments aligned.
    Text(text, modifier, textColor ?: color, fontSize, fontStyle, fontWeight, fontFamily, letterSpacing, textDecoration, textAlign,
        lineHeight, overflow, softWrap, maxLines, minLines, emptyMap(), onTextLayout, textFont ?: textStyle ?: style)
}

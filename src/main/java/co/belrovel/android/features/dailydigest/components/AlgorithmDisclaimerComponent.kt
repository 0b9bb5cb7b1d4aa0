/*
 * Renders a disclaimer row: an icon followed by caption text whose closing phrase is an
 * underlined, clickable link. The component keeps no state and leaves the link's action to the
 * caller through onClickLink. The preview wraps it in AppTheme with a callback that does nothing.
 */
package co.belrovel.android.features.dailydigest.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withLink
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import fr.dratetro.R

import co.belrovel.android.designsystem.theme.AppTheme

/**
 * onClickLink runs only when the link span is tapped, not when the rest of the text or the icon is
 * tapped.
 */
@Composable
fun AlgorithmDisclaimerComponent(
    modifier: Modifier = Modifier,
    onClickLink: () -> Unit,
) {
    // The two padding calls add up: top medium and bottom large first, then medium on both sides.
    // spacedBy with CenterHorizontally keeps the icon and text together as a centred group when
    // they are narrower than the row.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = AppTheme.spacings.medium, bottom = AppTheme.spacings.large)
            .padding(horizontal = AppTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.small, Alignment.CenterHorizontally),
    ) {
        Icon(
            imageVector = AppTheme.icons.disclaimer,
            contentDescription = "",
            modifier = Modifier
                .size(20.dp),
            tint = AppTheme.extendedColors.iconTint,
        )
        Text(
            text = buildAnnotatedString {
                append(stringResource(R.string.disclaimer_text))
                // Without this space, the disclaimer sentence and the link text would run
                // together.
                append(" ")
                // Only text appended inside this block gets the underline and click handling.
                withLink(
                    LinkAnnotation.Clickable(
                        tag = "our_algo",
                        styles = TextLinkStyles(
                            style = SpanStyle(textDecoration = TextDecoration.Underline),
                        ),
                        linkInteractionListener = { onClickLink()
                        },
                    ),
                ) {
                    append(stringResource(R.string.disclaimer_link_text))
                }
            },
            color = AppTheme.extendedColors.textColor,
            style = AppTheme.extendedTypography.caption,
        )
    }
}

@Preview
@Composable
private fun AlgorithmDisclaimerComponentPreview() {
    // The component reads spacings, icons, colors and typography from AppTheme, so the preview
    // must supply that theme.
    AppTheme {
        AlgorithmDisclaimerComponent(
            onClickLink = { },
        )
    }
}

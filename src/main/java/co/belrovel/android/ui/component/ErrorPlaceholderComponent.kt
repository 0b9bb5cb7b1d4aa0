/*
 * Stacks an icon, a title, a description and one button in a full-size column, centered both ways.
 * The button's only behavior is to call onClickCta.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.text.style.TextAlign
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme

/**
 * A full-screen placeholder for an empty or failed screen: icon, title, description and a call to
 * action.
 */
@Composable
fun ErrorPlaceholderComponent(
    icon: Painter,
    title: String,
    description: String,
    ctaText: String,
    onClickCta: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacedBy with CenterVertically puts a medium gap between neighboring children and centers
    // the group as a whole vertically, rather than spreading it over the height.
    Column(
        modifier = modifier.fillMaxSize().padding(AppTheme.spacings.large),
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A null content description marks the icon as decorative for accessibility; the title
        // below it carries the meaning.
        Image(painter = icon, contentDescription = null)
        // The title uses TextComponent's default style; only the description gets the body
        // typography.
        TextComponent(text = title, color = AppTheme.extendedColors.textPrimary, textAlign = TextAlign.Center)
        TextComponent(
            text = description,
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.body,
            textAlign = TextAlign.Center,
        )
        Button(onClick = onClickCta) {
            TextComponent(text = ctaText)
        }
    }
}

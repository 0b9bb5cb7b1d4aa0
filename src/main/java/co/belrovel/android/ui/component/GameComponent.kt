/*
 * Renders one clickable card for a GameUiModel, drawing only the parts the model has. The logo,
 * title, description and call to action are each optional and are skipped when null. The three
 * text keys are turned into strings with the current Android context.
 */
package co.belrovel.android.ui.component

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Card
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import app.uimodels.GameUiModel
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.CoilImageComponent

/**
 * One game of the games list: its logo, title, description and call to action; a tap anywhere on
 * the card calls onClick.
 */
@Composable
fun GameComponent(
    game: GameUiModel,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The context is read once here and shared by the three resolve calls below.
    val context = LocalContext.current
    // Card's onClick makes the whole card the tap target; the texts inside have no handlers of
    // their own.
    Card(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Column(Modifier.padding(AppTheme.spacings.medium)) {
            game.logoUrl?.let {
                // The logo is drawn in a fixed dimens64 square whatever the image's own size,
                // cropped by CoilImageComponent's default ContentScale.Crop.
                CoilImageComponent(imageUrl = it, modifier = Modifier.size(AppTheme.dimens.dimens64))
            }
            game.titleKey?.let {
                TextComponent(text = it.resolve(context), color = AppTheme.extendedColors.textPrimary)
            }
            game.descriptionKey?.let {
                TextComponent(
                    text = it.resolve(context),
                    color = AppTheme.extendedColors.textPrimary,
                    style = AppTheme.extendedTypography.body,
                )
            }
            game.ctaKey?.let {
                TextComponent(text = it.resolve(context), color = AppTheme.extendedColors.textPrimary)
            }
        }
    }
}

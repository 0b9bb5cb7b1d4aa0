package co.belrovel.android.ui.component

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import app.uimodels.TopicCardUIModel
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R

/**
 * One concept card of the onboarding's concepts step. Tapping hands the same topic back, with its
 * current isSelected: the caller flips the selection. Selected cards get the badge and the
 * selected container colour.
 */
@Composable
fun TopicItem(
    topic: TopicCardUIModel,
    onClick: (TopicCardUIModel) -> Unit,
    modifier: Modifier = Modifier,
) {
    Card(
        modifier = modifier.fillMaxWidth().height(AppTheme.dimens.dimens92).clickable { onClick(topic) },
        colors = CardDefaults.cardColors(
            containerColor = if (topic.isSelected) AppTheme.extendedColors.primary else AppTheme.extendedColors.surface,
        ),
        border = BorderStroke(AppTheme.dimens.borderWidth, AppTheme.extendedColors.outline),
    ) {
        Box(Modifier.fillMaxWidth().padding(AppTheme.spacings.small)) {
            if (topic.isSelected) {
                Icon(
                    painter = painterResource(R.drawable.selected_indicator),
                    contentDescription = null,
                    modifier = Modifier.align(Alignment.TopEnd),
                )
            }
            TextComponent(
                text = topic.name.resolve(LocalContext.current),
                modifier = Modifier.align(Alignment.BottomStart),
                maxLines = 2,
                overflow = TextOverflow.Ellipsis,
                color = if (topic.isSelected) AppTheme.extendedColors.onPrimary else AppTheme.extendedColors.textPrimary,
            )
        }
    }
}

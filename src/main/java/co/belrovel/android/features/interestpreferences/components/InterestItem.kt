/*
 * Draws one row of the interest list from an InterestItemUiModel. The row holds a leading icon,
 * the concept name and, for followed items only, a trailing accent icon. The follow state picks
 * the leading icon and its tint. The preview shows a followed sample in light and dark themes.
 */
package co.belrovel.android.features.interestpreferences.components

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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.PreviewLightDark
import co.belrovel.android.designsystem.theme.AppTheme
import app.uimodels.TopicCardUIModel
import co.belrovel.android.common.RawStringOrStringRes
import app.interests.InterestItemUiModel

@Composable
internal fun InterestItem(modifier: Modifier = Modifier, uiModel: InterestItemUiModel) {
    // The context is read outside the Row so the concept name, which may be a string resource, can
    // be resolved against it.
    val context = LocalContext.current
    Row(
        modifier = modifier
            .padding(horizontal = AppTheme.spacings.medium, vertical = AppTheme.spacings.medium)
            .fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppTheme.spacings.medium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val iconSize = AppTheme.dimens.iconSize
        // A followed item shows the stop icon with the active tint. An unfollowed item shows the
        // outlined add icon with the inactive tint.
        val icon = if (uiModel.isFollowed) AppTheme.icons.stop else AppTheme.icons.outlinedAdd
        Icon(
            modifier = Modifier.size(iconSize),
            imageVector = icon,
            contentDescription = null,
            tint = if (uiModel.isFollowed) AppTheme.extendedColors.iconActive else AppTheme.extendedColors.iconInactive,
        )
        // A weight of 1f makes the label take all the width left after the fixed-size icons, which
        // pushes any trailing icon to the row's end.
        val textModifier = Modifier.weight(1f)
        val text = uiModel.concept.name.resolve(context)
        val textStyle = AppTheme.extendedTypography.label
        val textColor = AppTheme.extendedColors.textPrimary
        Text(
            modifier = textModifier,
            text = text,
            color = textColor,
            style = textStyle,
        )
        // Only the followed state adds this trailing icon, so an unfollowed row has a single icon
        // and a wider label.
        if (uiModel.isFollowed) {
            Icon(
                modifier = Modifier.size(AppTheme.dimens.iconSize),
                imageVector = AppTheme.icons.save,
                contentDescription = null,
                tint = AppTheme.extendedColors.iconAccent,
            )
        }
    }
}

@Composable
@PreviewLightDark
private fun InterestItemPreview() {
    AppTheme {
        // Setting isFollowed to true exercises both follow-dependent branches: the stop icon and
        // the trailing save icon.
        InterestItem(
            uiModel = InterestItemUiModel(
                concept = TopicCardUIModel(id = "1", name = RawStringOrStringRes.RawString("My Concept Name")),
                isFollowed = true,
            ),
        )
    }
}

/*
 * Draws the content actions sheet from a ContentActionsUiState and keeps no state of its own: an
 * optional header row, then the actions in the order given. Every tap goes up as a callback, the
 * cover with the header's content reference and a row with its action id, so the caller decides
 * what each one does.
 */
package co.belrovel.android.features.contentactions

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import actionsheet.ContentActionsUiState
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.PublicationReference
import co.belrovel.android.ui.CoilImageComponent

/**
 * The sheet's body: the content's cover, title and release date (a tap on the cover reports the
 * content), then one row per action; a tap on a row reports the action's id.
 */
@Composable
fun ContentActionsBottomSheetContent(
    modifier: Modifier = Modifier,
    uiState: ContentActionsUiState,
    onHeaderCoverClick: (PublicationReference) -> Unit,
    onActionClick: (actionId: String) -> Unit,
) {
    Column(modifier = modifier.padding(vertical = 16.dp)) {
        // No header means no header row; the actions still show.
        uiState.header?.let { header ->
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The cover is fixed at 60 by 80 dp, and the header's title also serves as its
                // description.
                CoilImageComponent(
                    imageUrl = header.coverUrl,
                    modifier = Modifier.size(width = 60.dp, height = 80.dp)
                        .clickable { onHeaderCoverClick(header.contentType) },
                    contentDescription = header.title,
                )
                Column {
                    Text(text = header.title, color = AppTheme.extendedColors.textPrimary)
                    header.releaseDate?.let { Text(text = it, color = AppTheme.extendedColors.textSecondary) }
                }
            }
        }
        // clickable comes before padding, so the whole padded row takes the tap and not just its
        // content. An empty action list leaves the header on its own.
        uiState.actions.forEach { action ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable { onActionClick(action.id) }
                    .padding(horizontal = 16.dp, vertical = 12.dp),
                horizontalArrangement = Arrangement.spacedBy(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The tint is chosen in order. ignoreIconTint keeps the drawable's own colours,
                // since Color.Unspecified applies no tint, and it wins even when actionTint is
                // set. Otherwise actionTint, a colour resource, is used, and failing that the
                // primary text colour. For example, an action with both set shows its drawable
                // untinted while its title still takes actionTint.
                Icon(
                    painter = painterResource(action.icon),
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = when {
                        action.ignoreIconTint -> Color.Unspecified
                        action.actionTint != null -> colorResource(action.actionTint)
                        else -> AppTheme.extendedColors.textPrimary
                    },
                )
                // The title is the string resource plus, when present, a suffix after one space:
                // title "Download" with suffix "(12 MB)" reads "Download (12 MB)".
                Text(
                    text = stringResource(action.title) + (action.titleSuffix?.let { " $it" } ?: ""),
                    color = action.actionTint?.let { colorResource(it) } ?: AppTheme.extendedColors.textPrimary,
                )
            }
        }
    }
}

/*
 * Modal-sheet content that draws a top-bar action button with the given follow text and icon. Its
 * invoke receives a BalloonWindow scope it never uses. A click goes through FollowClickedAction,
 * which builds the follow event from the captured IssuePageState and passes it to onEvent.
 */
package co.belrovel.android.features.issuePage.screen

import app.actions.ArticleAction
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.vector.ImageVector
import co.belrovel.android.designsystem.component.TopBarActionButtonComponent
import co.belrovel.android.features.issuePage.IssuePageState
import com.skydoves.balloon.compose.BalloonWindow
import functions.ModalSheetContent

internal class FollowButtonContent(
    private val textFollow: String,
    private val iconFollow: ImageVector,
    private val onEvent: (ArticleAction) -> Unit,
    private val state: IssuePageState,
) : ModalSheetContent {
    @Composable
    override fun invoke(
        scope: BalloonWindow,
    ) {
        TopBarActionButtonComponent(
            onClick = FollowClickedAction(onEvent, state),
            text = textFollow,
            icon = iconFollow,
        )
    }
}

/*
 * Shows a modal bottom sheet of content actions and passes the caller's UI state and click
 * callbacks unchanged to ContentActionsBottomSheetContent. The caller controls the sheet's
 * visibility through sheetState and handles dismissal through onDismissRequest.
 */
package co.belrovel.android.features.contentactions

import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import actionsheet.ContentActionsUiState
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.PublicationReference

/**
 * The opt-in is required because ModalBottomSheet and SheetState are experimental Material 3 APIs.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ContentActionsBottomSheet(
    modifier: Modifier = Modifier,
    sheetState: SheetState,
    bottomSheetUIState: ContentActionsUiState,
    onDismissRequest: () -> Unit,
    onHeaderCoverClick: (PublicationReference) -> Unit,
    onActionClick: (actionId: String) -> Unit,
) {
    // The empty dragHandle lambda draws no handle. The zero contentWindowInsets leave system-bar
    // spacing to the content instead of the sheet.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        modifier = modifier,
        sheetState = sheetState,
        containerColor = AppTheme.extendedColors.bottomSheetBackground,
        dragHandle = { },
        contentWindowInsets = { WindowInsets(0, 0, 0, 0) },
        content = {
            ContentActionsBottomSheetContent(
                modifier = Modifier
                    .fillMaxWidth(),
                uiState = bottomSheetUIState,
                onHeaderCoverClick = onHeaderCoverClick,
                onActionClick = onActionClick,
            )
        }
    )
}

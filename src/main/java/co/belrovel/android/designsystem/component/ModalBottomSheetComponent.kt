/*
 * Shows a list of BottomSheetItem entries as a single-choice radio list inside a Material 3 modal
 * bottom sheet. The caller owns the sheet state and the selected id; the sheet only reports a
 * tapped item through onClick and a dismissal through onCloseClick.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme
import uimodel.BottomSheetItem

/**
 * Tapping an item does not hide the sheet here, so closing it after a choice is left to the
 * caller, through sheetState or onCloseClick.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModalBottomSheetComponent(
    sheetState: SheetState,
    items: List<BottomSheetItem>,
    selectedId: Int?,
    onClick: (Int) -> Unit,
    onCloseClick: () -> Unit,
) {
    ModalBottomSheet(
        onDismissRequest = onCloseClick,
        sheetState = sheetState,
        containerColor = AppTheme.extendedColors.sheetContainer,
        contentColor = AppTheme.extendedColors.neutral,
        tonalElevation = 0.dp,
    ) {
        ItemsRadioListComponent(
            modifier =
                Modifier
                    .padding(horizontal = 16.dp)
                    .padding(bottom = 48.dp),
            // An item is selected when its id matches the selected id
            itemsList = items.map { ItemRadioUiModel(it.id, it.label, it.id == selectedId) },
            onClickAction = { onClick(it) },
        )
    }
}

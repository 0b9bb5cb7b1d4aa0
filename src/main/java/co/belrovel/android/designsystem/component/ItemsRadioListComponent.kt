/*
 * Shows a vertical list of radio rows driven by one remembered selection, seeded on first
 * composition from the first model flagged isSelected. A row is marked when its id equals the
 * stored model's id, so each tap moves the mark at once while the caller only hears about it
 * through onClickAction.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.theme.AppTheme

@Composable
fun ItemsRadioListComponent(
    modifier: Modifier = Modifier,
    itemsList: List<ItemRadioUiModel>,
    itemsPadding: Dp = 32.dp,
    onClickAction: (id: Int) -> Unit,
) {
    // Initially selected item is the first one flagged as selected
    val selectedItem = remember { mutableStateOf(itemsList.firstOrNull { it.isSelected }) }

    // spacedBy puts itemsPadding only between rows, so with the 32.dp default three rows get two
    // 32.dp gaps.
    LazyColumn(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(itemsPadding),
    ) {
        // If no model is flagged isSelected the selection starts null and no row is marked until
        // the first tap; the tapped model is stored before onClickAction receives the value
        // ItemRadioComponent passes to onClick.
        items(itemsList.toList()) { item ->
            ItemRadioComponent(
                id = item.id,
                isSelected = selectedItem.value?.id == item.id,
                text = item.text,
                onClick = {
                    selectedItem.value = item
                    onClickAction(it)
                },
            )
        }
    }
}

@Preview
@Composable
private fun ItemsRadioListComponentPreview() {
    AppTheme {
        // The model with id 1 is flagged, so its row starts marked.
        val previewItems = remember {
            listOf(
                ItemRadioUiModel(id = 0, isSelected = false, text = "Every week"),
                ItemRadioUiModel(id = 1, isSelected = true, text = "2 Twice Every week"),
                ItemRadioUiModel(id = 2, isSelected = false, text = "Every month"),
            )
        }

        ItemsRadioListComponent(
            itemsList = previewItems,
            onClickAction = {},
        )
    }
}

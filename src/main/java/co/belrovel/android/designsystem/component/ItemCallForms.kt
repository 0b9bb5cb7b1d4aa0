package co.belrovel.android.designsystem.component

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector

/** The item action for the callers that name its text `label`. */
@Composable
fun ItemActionComponent(
    onClick: () -> Unit,
    icon: ImageVector?,
    label: String,
    modifier: Modifier = Modifier,
) = ItemActionComponent(modifier = modifier, icon = icon, text = label, onClick = onClick)

/** The radio item for the callers that name its text `label`. */
@Composable
fun ItemRadioComponent(
    id: Int,
    isSelected: Boolean,
    label: String,
    onClick: (Int) -> Unit,
    modifier: Modifier = Modifier,
) = ItemRadioComponent(modifier = modifier, id = id, isSelected = isSelected, text = label, onClick = onClick)

/** The radio list for the callers that say `values` and `onClick`. */
@Composable
fun ItemsRadioListComponent(
    values: List<ItemRadioUiModel>,
    onClick: (id: Int) -> Unit,
    modifier: Modifier = Modifier,
) = ItemsRadioListComponent(modifier = modifier, itemsList = values, onClickAction = onClick)

/** The snackbar for the callers that say `title` and `textAction`. */
@Composable
fun SnackBarComponent(
    title: String,
    textAction: String,
) = SnackBarComponent(message = title, actionLabel = textAction)

/*
 * Builds a multi-select dropdown: a read-only text field shows the labels of the selected ids, and
 * pressing it opens a menu of checkbox rows. The component keeps only the open/closed flag. The
 * selection belongs to the caller, who passes `selectedItemsIds` in and gets a new list through
 * `onItemsSelected` on every toggle. Checkmarks and field text change only when the caller passes
 * that list back. A preview renders the component with ten items and nothing selected.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material3.Checkbox
import androidx.compose.material3.CheckboxDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.MenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import co.belrovel.android.designsystem.theme.AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest
import uimodel.DropDownItem

/**
 * `title` becomes the field label, `description` sits above the field and `optionalLabel` below
 * it, and a non-null `buttonText` adds a closing button at the bottom of the menu. Selected ids
 * keep the caller's order, and new picks are appended at the end. So the field text follows the
 * order of picking, not the order of `items`.
 */
@Composable
fun DropDownMultipleComponent(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    optionalLabel: String? = null,
    placeHolder: String? = null,
    items: List<DropDownItem>,
    selectedItemsIds: List<String> = emptyList(),
    isError: Boolean? = null,
    supportingText: @Composable (() -> Unit)? = null,
    buttonText: String? = null,
    onItemsSelected: (List<String>) -> Unit
) {
    // Plain `remember` keeps the flag across recompositions but not across configuration changes,
    // so the menu comes back closed after a rotation.
    var expanded by remember {
        mutableStateOf(false)
    }

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The description is drawn only when non-null, as a label above the field with small
        // bottom spacing.
        description?.let {
            TextComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.spacings.small),
                color = AppTheme.colors.textPrimary,
                style = AppTheme.typography.labelLarge,
                text = it
            )
        }

        Box(
            modifier = Modifier.fillMaxWidth(),
            contentAlignment = Alignment.TopStart
        ) {
            // Each selected id is looked up in `items` by a linear search, and an id with no match
            // maps to an empty string. For example, ids ["2","99"] with no item "99" display
            // "Option B, ".
            TextFieldComponent(
                value = selectedItemsIds.joinToString(", ") { id ->
                    items.find { it.id == id }?.label ?: ""
                },
                readOnly = true,
                label = title,
                placeholder = placeHolder,
                trailingIcon = {
                    Icon(
                        imageVector = Icons.Filled.ArrowDropDown,
                        contentDescription = null
                    )
                },
                supportingText = supportingText,
                isError = isError,
                interactionSource = remember { MutableInteractionSource() }.also { interactionSource ->
                    // A press released on the read-only field toggles the menu
                    LaunchedEffect(interactionSource) {
                        // The effect is keyed on the remembered source, so the collector is not
                        // restarted on recomposition and runs while the field is composed. Only
                        // `Release` toggles the flag: a press that is cancelled does nothing, and
                        // a second tap on the field closes an open menu.
                        interactionSource.interactions.collect {
                            if (it is PressInteraction.Release) {
                                expanded = !expanded
                            }
                        }
                    }
                }
            )

            // Menu height is capped at 350 dp. The focusable popup lets an outside tap or the back
            // button call `onDismissRequest`, which only closes the menu and leaves the selection
            // unchanged.
            DropdownMenu(
                expanded = expanded,
                onDismissRequest = { expanded = false },
                modifier = Modifier
                    .sizeIn(maxHeight = 350.dp)
                    .fillMaxWidth()
                    .background(AppTheme.colors.surface),
                properties = PopupProperties(focusable = true, usePlatformDefaultWidth = true)
            ) {
                // A click toggles the item's id in a copy of the current selection and reports the
                // copy. With ["1","3"] selected, clicking "3" reports ["1"] and clicking "2"
                // reports ["1","3","2"]. The menu stays open, so several items can be picked in
                // one visit. `remove` drops only the first occurrence of an id, so a duplicated id
                // in the input stays selected once after one click.
                items.forEach { item: DropDownItem ->
                    DropdownMenuItem(
                        onClick = {
                            val newSelection = selectedItemsIds.toMutableList()
                            if (selectedItemsIds.contains(item.id))
                                newSelection.remove(item.id)
                            else newSelection.add(item.id)

                            onItemsSelected(newSelection)
                        },
                        text = {
                            Row(
                                horizontalArrangement = Arrangement.Start,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                // `checked` is read from `selectedItemsIds`, not from local state.
                                // The box's own handler ignores the boolean it receives and
                                // repeats the row's toggle, so tapping the box and tapping the row
                                // text give the same result.
                                Checkbox(
                                    checked = selectedItemsIds.contains(item.id),
                                    onCheckedChange = {
                                        val newSelection = selectedItemsIds.toMutableList()
                                        if (selectedItemsIds.contains(item.id))
                                            newSelection.remove(item.id)
                                        else newSelection.add(item.id)

                                        onItemsSelected(newSelection)
                                    },
                                    colors = CheckboxDefaults.colors().copy(
                                        checkedCheckmarkColor = AppTheme.colors.onPrimary,
                                        checkedBoxColor = AppTheme.colors.primary,
                                        checkedBorderColor = AppTheme.colors.primary,
                                        uncheckedBorderColor = AppTheme.colors.primary
                                    )
                                )

                                // The icon and its spacers appear only when `iconUrl` is non-null.
                                // Without it, the label follows the checkbox directly.
                                item.iconUrl?.let {
                                    Spacer(
                                        modifier = Modifier.width(AppTheme.spacings.small)
                                    )

                                    // Coil loads the URL asynchronously into an icon-sized square,
                                    // scaled to fill its height.
                                    AsyncImage(
                                        model = ImageRequest.Builder(LocalContext.current)
                                            .data(it)
                                            .build(),
                                        contentDescription = null,
                                        modifier = Modifier.size(AppTheme.dimens.iconSize),
                                        contentScale = ContentScale.FillHeight
                                    )

                                    Spacer(
                                        modifier = Modifier.width(AppTheme.spacings.medium)
                                    )
                                }

                                // The label takes the rest of the row's width.
                                TextComponent(
                                    modifier = Modifier.fillMaxWidth(),
                                    color = AppTheme.colors.textPrimary,
                                    style = AppTheme.typography.bodyMedium,
                                    text = item.label
                                )
                            }
                        },
                        modifier = Modifier.background(AppTheme.colors.surface),
                        colors = MenuDefaults.itemColors(
                            textColor = AppTheme.colors.textPrimary
                        )
                    )
                }
                // The confirm button under the items closes the menu; the picks are already reported.
                buttonText?.let {
                    // The button only closes the menu and reports nothing, because each toggle has
                    // already been passed to `onItemsSelected`.
                    ButtonComponent(modifier = Modifier.padding(AppTheme.spacings.medium), text = it, onClick = { expanded = false })
                }
            }
        }

        // The optional label is drawn only when non-null, below the field, indented by medium
        // spacing with extra-small top spacing.
        optionalLabel?.let {
            SupportingTextComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.spacings.medium,
                        top = AppTheme.spacings.extraSmall
                    ),
                text = it,
                color = AppTheme.colors.textSecondary
            )
        }
    }
}

/**
 * Ten items, several sharing the label "Option C", give a list long enough to reach the height
 * cap. The callback discards the result and the selection is a fixed empty list, so toggles in the
 * preview never show a checkmark.
 */
@PreviewDefault
@Composable
private fun DropDownMultipleComponentPreview() {
    AppTheme {
        DropDownMultipleComponent(
            title = "Title",
            description = "Description",
            placeHolder = "Placeholder",
            optionalLabel = "Optionnal",
            items = listOf(
                DropDownItem(
                    id = "1",
                    label = "Option A",
                ),
                DropDownItem(
                    id = "2",
                    label = "Option B",
                ),
                DropDownItem(
                    id = "3",
                    label = "Option C long ",
                ),
                DropDownItem(
                    id = "4",
                    label = "Option C",
                ),
                DropDownItem(
                    id = "5",
                    label = "Option C",
                ),
                DropDownItem(
                    id = "6",
                    label = "Option C",
                ),
                DropDownItem(
                    id = "7",
                    label = "Option C",
                ),
                DropDownItem(
                    id = "8",
                    label = "Option C",
                ),
                DropDownItem(
                    id = "9",
                    label = "Option C",
                ),
                DropDownItem(
                    id = "10",
                    label = "Option C",
                )
            ),
            onItemsSelected = {

            },
            selectedItemsIds = listOf(),
            supportingText = {
                TextComponent(
                    text = "Supporting text",
                    color = AppTheme.colors.textPrimary
                )
            }
        )
    }
}

/*
 * Renders a labelled, read-only dropdown field for design-system screens: an optional description,
 * a text field showing the selected item's label, a popup menu of items, and an optional label
 * below. Selection state lives with the caller: the field only shows whatever `selectedItemId`
 * matches, and picks are reported through `onItemClicked`. The composable itself keeps only
 * whether the menu is open. Presses on the text field are watched through a shared interaction
 * source and open or close the menu. Choosing an item closes the menu and reports its id.
 */
package co.belrovel.android.designsystem.component

import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.PopupProperties
import co.belrovel.android.designsystem.theme.AppTheme
import coil.compose.AsyncImage
import coil.request.ImageRequest
import uimodel.DropDownItem

/**
 * Stateless with respect to selection: the caller must feed the id from `onItemClicked` back in as
 * `selectedItemId`, or the field stays blank.
 */
@Composable
fun DropDownComponent(
    modifier: Modifier = Modifier,
    title: String? = null,
    description: String? = null,
    optionalLabel: String? = null,
    items: List<DropDownItem>,
    selectedItemId: String? = null,
    isError: Boolean? = null,
    supportingText: (@Composable () -> Unit)? = null,
    autoSelect: Boolean = false,
    onItemClicked: (String) -> Unit,
) {
    // With autoSelect and nothing selected, the first item is picked as soon as there is one.
    LaunchedEffect(items, autoSelect, selectedItemId) {
        // Keyed on `selectedItemId`, so once the caller stores the reported id the effect reruns,
        // finds a non-null id and stops. With an empty list nothing is reported.
        if (autoSelect && selectedItemId == null) items.firstOrNull()?.let { onItemClicked(it.id) }
    }
    // Open or closed menu state, local to this composable and kept across recompositions; it
    // starts closed.
    var expanded by remember { mutableStateOf(false) }

    Column(
        modifier = modifier,
    ) {
        // The description sits above the field as a bold heading, not inside the text field.
        description?.let { desc ->
            TextComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = AppTheme.spacings.interItemSpacingSmall),
                color = AppTheme.extendedColors.contrastDark,
                text = desc,
                style = AppTheme.extendedTypography.labelLargeBold,
            )
        }

        // Matches by id, first hit wins. With items "1" and "2" and `selectedItemId` "3" or null,
        // `currentItem` is null and the field shows an empty string.
        val currentItem = items.find { it.id == selectedItemId }
        val displayText = currentItem?.label ?: ""

        // Remembered so the same source survives recomposition; the collecting effect below is
        // keyed on it and starts only once.
        val interactionSource = remember { MutableInteractionSource() }
        // Tapping the read-only field toggles the menu
        LaunchedEffect(interactionSource) {
            // `collect` suspends for as long as the effect is active and is cancelled when the
            // component leaves composition.
            interactionSource.interactions.collect { interaction ->
                if (interaction is PressInteraction.Release) {
                    // Only a completed press toggles, so a press that is cancelled (for example by
                    // scrolling away) leaves the menu as it was; a second tap on the field closes
                    // an open menu.
                    expanded = !expanded
                }
            }
        }
        // Read-only, so the user cannot type; the value is always derived from `selectedItemId`
        // and `items`.
        TextFieldComponent(
            value = displayText,
            label = title,
            readOnly = true,
            trailingIcon = {
                Icon(imageVector = Icons.Filled.ArrowDropDown, contentDescription = null)
            },
            supportingText = supportingText,
            isError = isError,
            interactionSource = interactionSource,
        )

        // Height is capped at 350 dp regardless of item count. Tapping outside or pressing back
        // calls `onDismissRequest`, which closes the menu without a selection.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier
                .sizeIn(maxHeight = 350.dp)
                .fillMaxWidth()
                .background(
                    AppTheme.extendedColors.contrastLight
                ),
            properties = PopupProperties(focusable = true),
        ) {
            // Items are listed in list order. If two items share an id, clicking either reports
            // the same id, and the field shows the first one's label.
            items.forEach {
                DropdownMenuItem(
                    modifier = Modifier
                        .background(AppTheme.extendedColors.contrastLight),
                    text = {
                        Row(
                            modifier = Modifier
                                .padding(start = AppTheme.spacings.interItemSpacingSmall),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // The image and its spacer appear only when the item has an icon URL,
                            // so items without icons have no leading gap.
                            it.iconUrl?.let { url ->
                                AsyncImage(
                                    model = ImageRequest.Builder(LocalContext.current)
                                        .data(url)
                                        .build(),
                                    contentDescription = null,
                                    modifier = Modifier.size(AppTheme.dimens.iconSize),
                                    contentScale = ContentScale.Fit
                                )
                                Spacer(modifier = Modifier.size(AppTheme.spacings.padding))
                            }
                            TextComponent(
                                modifier = Modifier
                                    .fillMaxWidth(),
                                text = it.label,
                                style = AppTheme.extendedTypography.bodyMediumNormal,
                                color = AppTheme.extendedColors.contrastDark
                            )
                        }
                    },
                    onClick = {
                        expanded = false
                        onItemClicked(it.id)
                    },
                    colors = MenuDefaults.itemColors(textColor = AppTheme.extendedColors.contrastDark),
                )
            }
        }

        // Rendered under the field in a separate colour; shown only when a label is provided.
        optionalLabel?.let {
            SupportingTextComponent(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        start = AppTheme.spacings.extraSmallSpacing,
                        top = AppTheme.spacings.mediumSpacing
                    ),
                text = it,
                color = AppTheme.extendedColors.identityMarket,
            )
        }
    }
}

/**
 * No `selectedItemId`, no `autoSelect` and a no-op callback, so the preview field always shows
 * empty text even after a pick.
 */
@Preview(showBackground = true)
@Composable
private fun DropDownComponentPreview() {
    AppTheme {
        DropDownComponent(
            modifier = Modifier.fillMaxWidth(),
            title = "Title",
            description = "Description",
            optionalLabel = "Optional",
            items = listOf(
                DropDownItem(
                    id = "1",
                    label = "Item 1",
                ),
                DropDownItem(
                    id = "2",
                    label = "Item 2",
                )
            ),
            onItemClicked = {},
        )
    }
}

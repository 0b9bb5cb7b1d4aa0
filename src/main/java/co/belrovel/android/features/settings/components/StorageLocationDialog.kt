/*
 * Shows a dialog that lets the user pick one storage location from a list, with each option's free
 * space and a radio button. StorageLocationDialog lays out a title, a notice when no external
 * option is offered, a lazy list of AvailableStorageOption rows and one outlined button. Each row
 * reports taps through its onClick, and the dialog forwards that to onSelectNewStorageLocation
 * only when the tapped option is not the current one. The dialog keeps no selection state of its
 * own, so the radio buttons move only when the caller passes the new choice back in as
 * selectedStorageLocation. Two previews render the dialog with and without an external option.
 */
package co.belrovel.android.features.settings.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonStyle
import co.belrovel.android.designsystem.component.CustomAlertDialogComponent
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.settings.storage.formatStorageSize
import co.belrovel.android.features.settings.storage.unitLabelResource
import co.belrovel.android.model.LKSizeUnitByte
import co.belrovel.android.model.StoragePreference
import fr.dratetro.R

/**
 * Builds the storage picker from the caller's current selection and list of options. Selection
 * changes go out through onSelectNewStorageLocation. Both the dialog's dismiss request and the
 * bottom button call onDismiss.
 */
@Composable
fun StorageLocationDialog(
    selectedStorageLocation: StoragePreference,
    availableStorageLocations: List<StoragePreference>,
    onSelectNewStorageLocation: (StoragePreference) -> Unit,
    modifier: Modifier = Modifier,
    onDismiss: () -> Unit,
) {
    CustomAlertDialogComponent(
        modifier = modifier,
        onDismissRequest = onDismiss,
        content = {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {

                TextComponent(
                    text = stringResource(id = R.string.storage_location_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = AppTheme.extendedColors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = AppTheme.extendedTypography.headline,
                )

                Spacer(modifier = Modifier.height(AppTheme.spacings.small))

                // The notice appears whenever the list holds no ExternalStorage entry, including
                // when the list is empty.
                if (!availableStorageLocations.any { it is StoragePreference.ExternalStorage }) {
                    TextComponent(
                        text = stringResource(id = R.string.no_external_storage),
                        modifier = Modifier.fillMaxWidth(),
                        color = AppTheme.extendedColors.textSecondary,
                        style = AppTheme.extendedTypography.bodyMedium,
                    )
                }

                LazyColumn {
                    // Each row is keyed by preferenceId, so ids must be unique within the list,
                    // because LazyColumn rejects duplicate keys.
                    items(availableStorageLocations, key = { it.preferenceId }) { option ->
                        AvailableStorageOption(
                            storageLocation = option,
                            isSelected = option == selectedStorageLocation,
                            modifier = Modifier.padding(top = AppTheme.spacings.small),
                            onClick = {
                                if (option != selectedStorageLocation) {
                                    // Tapping the option that is already selected is ignored, so
                                    // the callback fires only on a real change as judged by
                                    // equality with selectedStorageLocation.
                                    onSelectNewStorageLocation(option)
                                }
                            },
                        )
                    }
                }

                Box(
                    modifier = Modifier.fillMaxWidth().padding(top = AppTheme.spacings.medium),
                    contentAlignment = Alignment.BottomEnd,
                ) {
                    // Whatever its label, the button only dismisses and never selects anything
                    // itself. With two or more options it shows the select label. With one option,
                    // or none, it shows the use-internal label.
                    ButtonComponent(
                        onClick = onDismiss,
                        text =
                            if (availableStorageLocations.size > 1) {
                                stringResource(id = R.string.select_storage_location)
                            } else {
                                stringResource(id = R.string.use_internal_storage)
                            },
                        buttonType = ButtonStyle.OutlinedButtonStyle,
                    )
                }
            }
        },
    )
}

/**
 * Storage option the user can pick from the storage location dialog.
 * @param storageLocation [StoragePreference] Internal or external device storage option.
 * @param isSelected Indicates whether a radio button related to the storage option is selected.
 * @param modifier [Modifier]
 * @param onClick Triggers an action when the option is tapped.
 */
@Composable
fun AvailableStorageOption(
    storageLocation: StoragePreference,
    isSelected: Boolean,
    modifier: Modifier = Modifier,
    onClick: (storageLocation: StoragePreference) -> Unit,
) {
    // Passing this remembered source with a null indication makes the whole row tappable without a
    // ripple, so only the radio button shows visual feedback.
    val interactionSource = remember { MutableInteractionSource() }

    Row(
        modifier =
            modifier
                .fillMaxWidth()
                .clickable(
                    interactionSource = interactionSource,
                    indication = null,
                    onClick = { onClick(storageLocation) },
                ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
    ) {
        // The plural form is chosen from a count of 2 or 1 rather than from the real size. For
        // example, 12.5 GB gives 2, while 1.0 GB or 0.5 GB gives 1. The formatted size and the
        // unit label are then filled in as format arguments.
        val quantityString = LocalContext.current.resources.getQuantityString(
            R.plurals.storage_space,
            if (storageLocation.freeSpace.size > 1.0f) 2 else 1,
            formatStorageSize(storageLocation.freeSpace.size),
            stringResource(unitLabelResource(storageLocation.freeSpace.unitByte)),
        )

        // Taking weight 1f lets the text column fill the row's remaining width, which pushes the
        // radio button to the end of the row.
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // This when is used as an expression with no else branch, so it must cover every
            // StoragePreference case. A new subtype would need its own title here.
            val title = when (storageLocation) {
                is StoragePreference.InternalStorage -> stringResource(id = R.string.internal_storage)
                is StoragePreference.ExternalStorage -> stringResource(
                    id = R.string.external_storage
                )
            }
            TextComponent(
                text = title,
                color = AppTheme.extendedColors.textPrimary,
                style = AppTheme.extendedTypography.bodyLarge,
            )
            TextComponent(
                text = quantityString,
                color = AppTheme.extendedColors.textPrimary,
                style = AppTheme.extendedTypography.bodyMedium,
            )
        }

        // The radio button sends the same callback as the row, so a tap on either one selects the
        // option.
        RadioButton(
            selected = isSelected,
            onClick = { onClick(storageLocation) },
            modifier = Modifier.size(16.dp),
            colors = RadioButtonColors(
                AppTheme.extendedColors.radioButton,
                AppTheme.extendedColors.radioButton,
                AppTheme.extendedColors.radioButtonDisabled,
                AppTheme.extendedColors.radioButtonDisabled,
            ),
        )
    }
}

/**
 * Shows the two-option case: internal storage at 12.5 GB is selected and external storage at 58 GB
 * is offered. The no-external notice is hidden, and the button shows the select label.
 */
@Preview
@Composable
private fun StorageLocationDialogWithExternalStoragePreview() {
    AppTheme {
        val internalStorage = StoragePreference.InternalStorage(
            freeSpace = LKSizeUnitByte().apply { size = 12.5f; unitByte = LKSizeUnitByte.LKUnitByte.GB },
        )
        val externalStorage = StoragePreference.ExternalStorage(
            freeSpace = LKSizeUnitByte().apply { size = 58f; unitByte = LKSizeUnitByte.LKUnitByte.GB },
        )
        StorageLocationDialog(
            selectedStorageLocation = internalStorage,
            availableStorageLocations = listOf(internalStorage, externalStorage),
            onSelectNewStorageLocation = {},
            onDismiss = {},
        )
    }
}

/**
 * Shows the internal-only case, where the no-external notice is visible and the button shows the
 * use-internal label.
 */
@Preview
@Composable
private fun StorageLocationDialogWithoutExternalStoragePreview() {
    AppTheme {
        val internalStorage = StoragePreference.InternalStorage(
            freeSpace = LKSizeUnitByte().apply { size = 12.5f; unitByte = LKSizeUnitByte.LKUnitByte.GB },
        )
        StorageLocationDialog(
            selectedStorageLocation = internalStorage,
            availableStorageLocations = listOf(internalStorage),
            onSelectNewStorageLocation = {},
            onDismiss = {},
        )
    }
}

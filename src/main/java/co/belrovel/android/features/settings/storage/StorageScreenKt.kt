/*
 * Renders the storage settings screen with Jetpack Compose, split into a stateful entry point and
 * a stateless content tree. StorageScreen collects StorageUIState from StorageViewModel, sends
 * TrackScreenView and RefreshStorageInfo on every resume, and shows a snackbar when the view model
 * emits ShowErrorSnackBar. It then hands the state to StorageScreenContent, which shows dialogs
 * from boolean flags in the state and lays out the storage overview, the smart storage controls
 * and the storage location section. Every user action goes back to the view model as a
 * StorageEvent through sendEvent, and back navigation goes out through onNavigate. A
 * usedSpacePercentage of -1 switches the info bar to its unknown-space layout.
 */
package co.belrovel.android.features.settings.storage

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Snackbar
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.intl.Locale
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import co.belrovel.android.designsystem.component.AlertDialogComponent
import co.belrovel.android.designsystem.component.ButtonComponent
import co.belrovel.android.designsystem.component.ButtonSize
import co.belrovel.android.designsystem.component.ButtonVariant
import co.belrovel.android.designsystem.component.SingleChoiceSegmentedControlComponent
import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.component.ToggleComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.settings.components.StorageLocationDialog
import app.settings.events.ActivityEvent
import app.settings.events.StorageEffect
import app.settings.events.SmartStorageEvent as StorageEvent
import co.belrovel.android.features.settings.storage.components.DataTransferDialog
import co.belrovel.android.features.settings.storage.components.MissingSDCardDialog
import co.belrovel.android.model.LKSizeUnitByte
import co.belrovel.android.model.SmartStorageDurationOption
import co.belrovel.android.model.StoragePreference
import co.belrovel.android.ui.utils.ObserveAsEvents

import kotlinx.coroutines.launch

import fr.dratetro.R
import storage.StorageUIState

@Preview
@Composable
private fun StorageScreenPreview() {
    // Fixed sizes feed the preview only; with usedSpacePercentage at 50F the progress bar renders
    // half full.
    val used = LKSizeUnitByte().getSizeUnit(1.6116865E10F)
    val free = LKSizeUnitByte().getSizeUnit(3.2797444E10F)
    val uiState = StorageUIState(
        usedSpace = used,
        freeSpace = free,
        usedSpacePercentage = 50F,
        enableDeleteDownloadsButton = true,
        smartStorageEnabled = true,
        showMissingSDCardDialog = false
    )
    AppTheme {
        // Empty lambdas drop every event and navigation request, so the preview is static.
        StorageScreenContent(uiState, SnackbarHostState(), {}, {})
    }
}

/**
 * Stateful wrapper that ties the view model, lifecycle and snackbar host to the stateless
 * StorageScreenContent.
 */
@Composable
internal fun StorageScreen(
    viewModel: StorageViewModel = hiltViewModel(),
    onNavigate: (ActivityEvent) -> Unit,
) {
    // The state is collected only while the lifecycle is active, so updates are not processed
    // while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val snackBarHostState = remember { SnackbarHostState() }
    val context = LocalContext.current
    val scope = rememberCoroutineScope()

    // This runs on each resume, including a return from another screen, so the shown sizes are
    // re-read whenever the user comes back.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(StorageEvent.TrackScreenView)
        viewModel.onEvent(StorageEvent.RefreshStorageInfo)
    }

    // Only ShowErrorSnackBar is handled here; any other effect is ignored by this screen.
    co.belrovel.android.ui.utils.ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            // SnackbarHostState.showSnackbar is a suspend function, so the message is shown from a
            // coroutine scoped to this composition.
            StorageEffect.ShowErrorSnackBar -> scope.launch {
                showStorageSnackBarMessage(snackBarHostState, context)
            }
            else -> Unit
        }
    }

    StorageScreenContent(uiState, snackBarHostState, viewModel::onEvent, onNavigate)
}

/**
 * Stateless body that draws purely from uiState and reports actions through sendEvent, which lets
 * previews pass a hand-built state.
 */
@Composable
internal fun StorageScreenContent(
    uiState: StorageUIState,
    snackBarHostState: SnackbarHostState,
    sendEvent: (StorageEvent) -> Unit,
    onNavigate: (ActivityEvent) -> Unit,
) {
    // Confirming sends RemoveAllDownloads before DismissDeleteDownloadsDialog, so the removal is
    // requested before the dialog flag is cleared.
    if (uiState.showDeleteDownloadsDialog) {
        AlertDialogComponent(
            onDismissRequest = { sendEvent(StorageEvent.DismissDeleteDownloadsDialog) },
            onConfirmation = {
                sendEvent(StorageEvent.RemoveAllDownloads)
                sendEvent(StorageEvent.DismissDeleteDownloadsDialog)
            },
            title = stringResource(R.string.smart_storage_delete_downloads),
            text = stringResource(R.string.smart_storage_delete_downloads_message),
            confirmButtonText = stringResource(R.string.smart_storage_delete_downloads_confirm),
            dismissButtonText = stringResource(R.string.dialogs_cancel)
        )
    }

    if (uiState.showDownloadLocationDialog) {
        // Picking a location only sends OnNewStorageLocationSelected; closing the dialog
        // afterwards is left to the view model's state.
        StorageLocationDialog(
            selectedStorageLocation = uiState.currentStorageLocation,
            availableStorageLocations = uiState.availableStorageLocations,
            onSelectNewStorageLocation = { newLocation -> sendEvent(StorageEvent.OnNewStorageLocationSelected(newLocation)) },
            onDismiss = { sendEvent(StorageEvent.DismissSelectStorageLocationDialog) }
        )
    }

    if (uiState.showMissingSDCardDialog) {
        MissingSDCardDialog(
            onDismiss = { sendEvent(StorageEvent.DismissMissingSDCardDialog) }
        )
    }

    if (uiState.showDataTransferDialog) {
        // Dismissing this dialog sends CancelDataTransfer, so closing it stops the transfer
        // instead of just hiding progress. The target location shown is currentStorageLocation.
        DataTransferDialog(
            progress = uiState.dataTransferProgress,
            newStorageDownloadLocation = uiState.currentStorageLocation,
            onDismiss = { sendEvent(StorageEvent.CancelDataTransfer) }
        )
    }

    // The container is transparent and only the top inset from the Scaffold is applied; the bottom
    // padding value is not used.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBarComponent(
                title = stringResource(R.string.smart_storage_title),
                onBackClick = {
                    onNavigate(ActivityEvent.OnBackPressed)
                }
            )
        },
        snackbarHost = {
            SnackbarHost(snackBarHostState, snackbar = { snackbarData -> Snackbar(snackbarData) })
        },
        containerColor = Color.Transparent,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(top = paddingValues.calculateTopPadding())
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.xlarge)
        ) {
            StorageOverviewSection(
                freeSpace = uiState.freeSpace,
                usedSpace = uiState.usedSpace,
                usedSpacePercentage = uiState.usedSpacePercentage,
                enableDeleteDownloadsButton = uiState.enableDeleteDownloadsButton,
                modifier = Modifier.padding(top = AppTheme.spacings.xlarge),
                sendEvent = sendEvent
            )

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = AppTheme.dimens.dividerThickness,
                color = AppTheme.colors.divider
            )

            SmartStorageControls(
                smartStorageEnabled = uiState.smartStorageEnabled,
                onSmartStorageToggled = { isChecked ->
                    sendEvent(StorageEvent.SmartStorageToggled(isChecked))
                },
                options = uiState.smartStorageDurationOptions,
                selectedOption = uiState.selectedStorageDuration,
                onSelectedOptionUpdated = { option ->
                    sendEvent(StorageEvent.SmartStorageDurationUpdated(option))
                },
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppTheme.spacings.medium)
            )

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                thickness = AppTheme.dimens.dividerThickness,
                color = AppTheme.colors.divider
            )

            SelectStorageLocationSection(
                selectedStorageLocation = uiState.currentStorageLocation,
                modifier = Modifier
                    .fillMaxSize()
                    .padding(horizontal = AppTheme.spacings.medium),
                sendEvent = sendEvent,
            )

            // A zero-size spacer still gets the xlarge gap from spacedBy before it, which leaves
            // trailing space under the last section.
            Spacer(modifier = Modifier)
        }
    }
}

/**
 * Toggle for smart storage plus a segmented picker of durations; the picker is disabled while the
 * toggle is off.
 */
@Composable
private fun SmartStorageControls(
    smartStorageEnabled: Boolean,
    onSmartStorageToggled: (Boolean) -> Unit,
    options: List<SmartStorageDurationOption>,
    selectedOption: SmartStorageDurationOption,
    onSelectedOptionUpdated: (SmartStorageDurationOption) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextComponent(
                text = stringResource(R.string.smart_storage_enable_title),
                modifier = Modifier.weight(1f),
                style = AppTheme.extendedTypography.title,
                color = AppTheme.colors.onSurface
            )
            ToggleComponent(
                checked = smartStorageEnabled,
                onCheckedChange = onSmartStorageToggled
            )
        }

        Spacer(modifier = Modifier.height(AppTheme.spacings.small))

        TextComponent(
            text = stringResource(R.string.smart_storage_auto_delete_new_content_description),
            style = AppTheme.extendedTypography.body,
            color = AppTheme.colors.onSubtleSurface
        )

        Spacer(modifier = Modifier.height(AppTheme.spacings.medium))

        // Each label uses numberOfDays both as the plural quantity and as the format argument. For
        // example, a 7-day option picks the plural form for 7 and inserts 7.
        val optionLabels = options.map { option ->
            pluralStringResource(
                R.plurals.days_plurals,
                option.numberOfDays,
                option.numberOfDays
            )
        }
        // Labels are built by mapping options in order, so a segment index maps back to the same
        // option. indexOf yields -1 when selectedOption is not in options.
        SingleChoiceSegmentedControlComponent(
            selectedIndex = options.indexOf(selectedOption),
            options = optionLabels,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.spacings.large),
            enabled = smartStorageEnabled,
            onSelect = { index -> onSelectedOptionUpdated(options[index]) }
        )
    }
}

/**
 * Shows the usage bar and the delete-downloads button, which is disabled when
 * enableDeleteDownloadsButton is false.
 */
@Composable
private fun StorageOverviewSection(
    freeSpace: LKSizeUnitByte,
    usedSpace: LKSizeUnitByte,
    usedSpacePercentage: Float,
    enableDeleteDownloadsButton: Boolean,
    modifier: Modifier = Modifier,
    sendEvent: (StorageEvent) -> Unit,
) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppTheme.spacings.large),
        modifier = modifier.fillMaxWidth()
    ) {
        StorageInfoBar(
            modifier = Modifier.padding(horizontal = AppTheme.spacings.medium),
            freeSpace = freeSpace,
            usedSpace = usedSpace,
            usedSpacePercent = usedSpacePercentage,
        )

        // Clicking asks for the confirmation dialog; nothing is deleted until the dialog is
        // confirmed.
        ButtonComponent(
            onClick = { sendEvent(StorageEvent.ShowDeleteDownloadsDialog) },
            text = stringResource(R.string.smart_storage_delete_downloads),
            variant = ButtonVariant.Secondary,
            size = ButtonSize.Medium,
            enabled = enableDeleteDownloadsButton,
        )
    }
}

/**
 * The button label names the opposite of the current location: internal storage offers a move to
 * the SD card, and any other preference offers a move to internal storage.
 */
@Composable
private fun SelectStorageLocationSection(
    selectedStorageLocation: StoragePreference,
    modifier: Modifier = Modifier,
    sendEvent: (StorageEvent) -> Unit,
) {
    Column(modifier = modifier) {
        TextComponent(
            text = stringResource(R.string.smart_storage_choose_location_title),
            style = AppTheme.extendedTypography.title,
            color = AppTheme.colors.onSurface
        )
        ButtonComponent(
            onClick = { sendEvent(StorageEvent.ShowSelectStorageLocationDialog) },
            text = if (selectedStorageLocation is StoragePreference.InternalStorage) stringResource(R.string.smart_storage_move_content_to_sd_card) else stringResource(R.string.smart_storage_move_content_to_internal_storage),
            variant = ButtonVariant.Secondary,
            size = ButtonSize.Medium,
            fillMaxWidth = true,
        )
    }
}

/**
 * Draws the used-space title, free space, a progress bar and the used size, with a fallback layout
 * when usedSpacePercent is -1.
 */
@Composable
private fun StorageInfoBar(
    modifier: Modifier = Modifier,
    freeSpace: LKSizeUnitByte,
    usedSpace: LKSizeUnitByte,
    usedSpacePercent: Float,
) {
    // Plain resources are used because the plural quantity is picked by hand below, not from the
    // size itself.
    val resources = LocalContext.current.resources

    Column(
        modifier = modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row {
            TextComponent(
                text = stringResource(R.string.smart_storage_used_space_title),
                modifier = Modifier.weight(1f),
                style = AppTheme.extendedTypography.title,
                color = AppTheme.colors.onSurface
            )

            // A percentage of -1 means the storage sizes could not be determined
            val isUnknownSpace = usedSpacePercent == -1f

            // When the sizes become known, the free-space text fades in and out rather than
            // appearing abruptly.
            AnimatedVisibility(visible = !isUnknownSpace, enter = fadeIn(), exit = fadeOut()) {
                TextComponent(
                    text = resources.getQuantityString(
                        R.plurals.available_storage,
                        if (freeSpace.size > 1f) 2 else 1,
                        formatStorageSize(freeSpace.size),
                        stringResource(unitLabelResource(freeSpace.unitByte))
                    ),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.extendedTypography.body,
                    color = AppTheme.colors.onSubtleSurface,
                    textAlign = TextAlign.End
                )
            }
        }

        // The indicator expects progress from 0 to 1, so a percentage of 50 becomes 0.5. The
        // animation is created on every composition, whichever branch below is drawn.
        val animatedProgress by animateFloatAsState(
            targetValue = usedSpacePercent / 100,
            label = "ProgressBarAnimation"
        )

        when {
            // Without a progress lambda the indicator is indeterminate, which stands in for a bar
            // while sizes are unknown.
            usedSpacePercent == -1f -> LinearProgressIndicator(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(vertical = AppTheme.spacings.small),
                color = AppTheme.colors.accent,
                trackColor = AppTheme.colors.skeletonBg,
                strokeCap = StrokeCap.Square,
                gapSize = 0.dp
            )
            else ->
                LinearProgressIndicator(
                    progress = { animatedProgress },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(vertical = AppTheme.spacings.small),
                    color = AppTheme.colors.accent,
                    trackColor = AppTheme.colors.skeletonBg,
                    strokeCap = StrokeCap.Square,
                    gapSize = 0.dp,
                    drawStopIndicator = {}
                )
        }

        Row(modifier = Modifier.fillMaxWidth()) {
            // The unknown-availability text appears instantly, while the used-size text next to it
            // fades out.
            if (usedSpacePercent == -1f) {
                TextComponent(
                    text = stringResource(R.string.storage_unknown_availability),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.extendedTypography.body,
                    color = AppTheme.colors.onSurface
                )
            }

            // Same -1 check as isUnknownSpace above; the used-size text is shown only when a real
            // percentage is known.
            AnimatedVisibility(visible = !(usedSpacePercent == -1f), enter = fadeIn(), exit = fadeOut()) {
                TextComponent(
                    text = resources.getQuantityString(
                        R.plurals.download_size,
                        if (usedSpace.size > 1f) 2 else 1,
                        formatStorageSize(usedSpace.size),
                        stringResource(unitLabelResource(usedSpace.unitByte))
                    ),
                    modifier = Modifier.weight(1f),
                    style = AppTheme.extendedTypography.body,
                    color = AppTheme.colors.onSurface,
                )
            }
        }
    }
}

/**
 * Formats to two decimals using the current Compose locale. For example, 1.5f gives "1.50" in an
 * English locale and "1,50" in a French one.
 */
fun formatStorageSize(space: Float): String =
    String.format(Locale.current.platformLocale, "%.2f", space)

/**
 * Maps a size unit to its label resource; the when has no else branch, so adding a unit to
 * LKUnitByte needs a matching branch here.
 */
fun unitLabelResource(measurement: LKSizeUnitByte.LKUnitByte): Int =
    when (measurement) {
        LKSizeUnitByte.LKUnitByte.GB -> R.string.unit_label_gb
        LKSizeUnitByte.LKUnitByte.MB -> R.string.unit_label_mb
    }

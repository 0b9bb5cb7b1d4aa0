/*
 * Compose screen where the user picks the app appearance: keep the device setting, light mode or
 * dark mode. The stateful entry point reads the view model's state, turns one-time close events
 * into navigation, sends a reset event on every resume, and passes everything to a stateless
 * content function. The content draws three radio rows. Each row shows itself as selected by
 * comparing the state's current choice with its own constant. A click only sends an
 * OnAppearanceChanged event, and the radio changes once the view model publishes a new state.
 */
package co.belrovel.android.features.settings.appearance

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonColors
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect

import fr.dratetro.R

import co.belrovel.android.designsystem.component.TextComponent
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.model.AppearanceChoice
import co.belrovel.android.ui.utils.ObserveAsEvents

import app.settings.events.AppearanceEvent
import app.settings.events.BackPressEvent
import app.settings.events.CloseEvent

@Composable
internal fun AppearanceScreen(
    viewModel: AppearanceViewModel = hiltViewModel(),
    onNavigate: (BackPressEvent) -> Unit,
) {
    // collectAsState recomposes the screen each time the view model emits a new AppearanceState.
    val uiState by viewModel.uiState.collectAsState()

    // A close request arrives as a one-time event rather than as state. CloseScreen is mapped to
    // the same back-press callback that the top bar uses.
    ObserveAsEvents(viewModel.oneTimeEvents) { event ->
        when (event) {
            CloseEvent.CloseScreen -> onNavigate(BackPressEvent.OnBackPressed)
        }
    }

    // Runs on the first display and again each time the screen returns to the foreground. What
    // ResetAppearance changes is decided by the view model.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(AppearanceEvent.ResetAppearance)
    }

    // Passing viewModel::onEvent as a function reference keeps AppearanceContent free of the view
    // model, so the preview can drive it with no-op lambdas.
    AppearanceContent(
        uiState,
        viewModel::onEvent,
        onNavigate,
    )
}

@Composable
fun AppearanceContent(
    state: AppearanceState,
    onEvent: (AppearanceEvent) -> Unit,
    onNavigate: (BackPressEvent) -> Unit,
) {
    Scaffold(
        modifier = Modifier
            .fillMaxSize(),
        topBar = {
            TopBarComponent(
                title = stringResource(R.string.appearance_title),
                onBackClick = { onNavigate(BackPressEvent.OnBackPressed) },
            )
        },
        containerColor = Color.White,
    ) { innerPadding ->
        val scrollState = rememberScrollState()
        // Only the scaffold's top inset is applied, which keeps the content below the top bar.
        // verticalScroll lets the text and options scroll when the screen is short.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(top = innerPadding.calculateTopPadding())
                .padding(horizontal = AppTheme.spacings.m)
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start,
        ) {
            Spacer(modifier = Modifier.height(32.dp))
            TextComponent(
                text = "Pour votre confort de lecture, vous pouvez conserver le réglage de votre appareil ou basculer l’application en mode sombre ou en mode clair.",
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.extendedColors.textSecondary,
                style = AppTheme.extendedTypography.bodyMedium,
            )
            Spacer(modifier = Modifier.height(40.dp))

            // Background and border use the same shapes.medium, so the outline follows the filled
            // corners.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(AppTheme.extendedColors.surface, AppTheme.shapes.medium)
                    .border(1.dp, AppTheme.extendedColors.outline, AppTheme.shapes.medium),
            ) {
                // Selection is derived, not stored. For example, with selectedAppearance = LIGHT
                // only the second row gets true. Tapping this row sends AUTO, and its radio fills
                // only after the state changes.
                ItemSelector(
                    "Conserver le réglage de votre appareil",
                    state.selectedAppearance == AppearanceChoice.AUTO,
                    onSelect = { onEvent(AppearanceEvent.OnAppearanceChanged(AppearanceChoice.AUTO)) }
                )
                HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = AppTheme.extendedColors.outline)
                ItemSelector(
                    "Mode clair",
                    state.selectedAppearance == AppearanceChoice.LIGHT,
                    onSelect = { onEvent(AppearanceEvent.OnAppearanceChanged(AppearanceChoice.LIGHT)) }
                )
                HorizontalDivider(modifier = Modifier.fillMaxWidth(), color = AppTheme.extendedColors.outline)
                ItemSelector(
                    "Mode sombre",
                    state.selectedAppearance == AppearanceChoice.NIGHT,
                    onSelect = { onEvent(AppearanceEvent.OnAppearanceChanged(AppearanceChoice.NIGHT)) }
                )
            }
            Spacer(modifier = Modifier.height(32.dp))
        }
    }
}

@Composable
private fun ItemSelector(text: String, isSelected: Boolean, onSelect: () -> Unit) {
    // The whole row takes the tap. Because clickable comes before padding, the padded area is part
    // of the touch target.
    Row(
        modifier = Modifier
            .clickable { onSelect() }
            .padding(horizontal = AppTheme.spacings.m, vertical = AppTheme.spacings.xl),
    ) {

        // weight(1f) gives the label all remaining width, which pushes the radio button to the end
        // of the row.
        TextComponent(
            text,
            modifier = Modifier
                .weight(1f),
            color = AppTheme.extendedColors.textPrimary,
            style = AppTheme.extendedTypography.bodyLarge,
        )
        Spacer(
            modifier = Modifier
                .width(AppTheme.spacings.m)
        )
        // onClick = null leaves the radio as a passive indicator, so taps go to the row's
        // clickable.
        RadioButton(
            isSelected, onClick = null, modifier = Modifier
                .size(16.dp),
            colors = RadioButtonColors(
                selectedColor = AppTheme.extendedColors.radioButton,
                unselectedColor = AppTheme.extendedColors.radioButton,
                disabledSelectedColor = AppTheme.extendedColors.radioButtonDisabled,
                disabledUnselectedColor = AppTheme.extendedColors.radioButtonDisabled,
            )
        )
    }
}

@Composable
@Preview
private fun AppearanceScreenPreview() {
    // The preview uses a default AppearanceState and empty callbacks, so taps there change
    // nothing.
    AppTheme("belrovel") {
        AppearanceContent(AppearanceState(), {}, {})
    }
}

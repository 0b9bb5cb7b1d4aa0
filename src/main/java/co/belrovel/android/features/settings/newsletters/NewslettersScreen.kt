/*
 * Shows the newsletter opt-in settings screen from a view model's list state and sends user
 * actions back to it. NewslettersScreen collects uiState with lifecycle awareness and shows an
 * error view, a full-screen loader or NewslettersContent, depending on the state; any other state
 * draws nothing. Each switch toggle goes to the view model as an OptInToggled action with the
 * entry's key, new value and type. The view model is asked to track the screen on every resume and
 * to update opt-ins on every pause.
 */
package co.belrovel.android.features.settings.newsletters

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleEventEffect
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import fr.dratetro.R

import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.component.TopBarComponent
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.settings.components.ErrorComponent
import co.belrovel.android.model.EntrySwitchUIModel
import co.belrovel.android.model.EntryType
import co.belrovel.android.models.OptInType
import co.belrovel.android.ui.component.EntrySwitchListItem
import co.belrovel.android.ui.component.ProgressLoader

import app.optin.OptInAction
import app.settings.events.BackPressedEvent
import ui.state.ListState

@Composable
fun NewslettersScreen(
    viewModel: NewslettersViewModel = hiltViewModel<NewslettersViewModel>(),
    onNavigate: (BackPressedEvent) -> Unit = {},
) {
    val screenState by viewModel.uiState.collectAsStateWithLifecycle()
    // ON_RESUME fires each time the screen returns to the foreground, so tracking repeats after
    // backgrounding, not only on first composition.
    LifecycleEventEffect(Lifecycle.Event.ON_RESUME) {
        viewModel.onEvent(OptInAction.TrackScreen)
    }
    // Pause happens on navigating away as well as on backgrounding, so the opt-in update is
    // requested in both cases.
    LifecycleEventEffect(Lifecycle.Event.ON_PAUSE) {
        viewModel.onEvent(OptInAction.UpdateUserOptIns)
    }
    when (screenState) {
        ListState.Error -> {
            ErrorComponent()
        }

        ListState.Loading -> {
            ProgressLoader(modifier = Modifier.fillMaxSize())
        }

        is ListState.Success -> {
            // screenState is a delegated property, so Kotlin cannot smart-cast it and the explicit
            // cast is needed.
            NewslettersContent(
                options = (screenState as ListState.Success).options,
                onEvent = viewModel::onEvent,
                onNavigate = onNavigate,
            )
        }

        else -> {}
    }
}

@Composable
private fun NewslettersContent(
    options: List<EntrySwitchUIModel>,
    modifier: Modifier = Modifier,
    onEvent: (OptInAction) -> Unit,
    onNavigate: (BackPressedEvent) -> Unit = {},
) {
    // The context is read once here and passed to each entry's resolve call for its title and
    // description.
    val context = LocalContext.current
    // The Scaffold always fills the screen, and the caller's modifier is applied only to the
    // LazyColumn inside it.
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            TopBarComponent(
                title = stringResource(R.string.newsletters_title),
                onBackClick = {
                    onNavigate(BackPressedEvent.OnBackPressed)
                },
            )
        },
        containerColor = Color.Transparent,
    ) { paddingValues ->
        LazyColumn(
            modifier = modifier
                .padding(paddingValues)
                .fillMaxSize(),
        ) {
            // Keying rows by entry.key keeps row identity stable when the list changes; keys must
            // be unique within options, or LazyColumn throws.
            items(items = options, key = { it.key }) { entry ->
                EntrySwitchListItem(
                    title = entry.title.resolve(context),
                    description = entry.description.resolve(context),
                    checked = entry.isChecked,
                    onCheckedChange = {
                        onEvent(
                            OptInAction.OptInToggled(
                                key = entry.key,
                                isChecked = it,
                                type = entry.entryType,
                            ),
                        )
                    },
                )
            }
        }
    }
}

@Preview(showBackground = true)
@Composable
private fun NewslettersSuccessScreenPreview() {
    // Both samples have distinct keys, as the list keying requires, and differ in isChecked so
    // both switch states appear.
    val options = listOf(
        EntrySwitchUIModel(
            key = "1",
            title = RawStringOrStringRes.RawString("Enable notifications"),
            description = RawStringOrStringRes.RawString("Lorem ipsum dolor sit amet, consectetur."),
            isChecked = true,
            entryType = EntryType.OptInSwitch(OptInType.NEWSLETTERS),
        ),
        EntrySwitchUIModel(
            key = "2",
            title = RawStringOrStringRes.RawString("Enable notifications"),
            description = RawStringOrStringRes.RawString("Lorem ipsum dolor sit amet, consectetur."),
            isChecked = false,
            entryType = EntryType.OptInSwitch(OptInType.NEWSLETTERS),
        ),
    )
    AppTheme {
        // With a no-op onEvent and checked taken from the model, toggling a switch in the preview
        // does not change it.
        NewslettersContent(options = options, onEvent = {})
    }
}

@Preview(showBackground = true)
@Composable
private fun NewslettersErrorScreenPreview() {
    AppTheme {
        ErrorComponent()
    }
}

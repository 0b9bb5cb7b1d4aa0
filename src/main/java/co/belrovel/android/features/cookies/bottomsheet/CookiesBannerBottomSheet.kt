/*
 * Runs the consent banner from CookiesBannerViewModel. On first composition it asks the view model
 * to check the stored preferences. It shows the sheet only while uiState says the banner is
 * visible, and it turns the view model's one-time navigation events into the caller's callback.
 * The two buttons only send actions: hiding the sheet and reporting completion come from the state
 * and events that return.
 */
package co.belrovel.android.features.cookies.bottomsheet

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.cookies.ui.CookiesConsentAction
import app.cookies.ui.CookiesNavigationEvent
import fr.dratetro.R

/**
 * The cookie consent banner. It asks only when no answer is stored; once answered (or when no
 * answer is needed) it reports through [onCookiesPreferencesSelected].
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CookiesBannerBottomSheet(
    viewModel: CookiesBannerViewModel = hiltViewModel(),
    onCookiesPreferencesSelected: () -> Unit = {},
) {
    // Uses collectAsState rather than the lifecycle-aware variant, so collection continues as long
    // as the composable is in composition.
    val uiState by viewModel.uiState.collectAsState()

    // Keyed on Unit, so the check runs once each time this enters composition, not on
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.onEvent(CookiesConsentAction.CheckCookiesPreferences)
    }
    // This needs its own effect because collect suspends until the composable leaves composition
    // and would hold up any code placed after it.
    LaunchedEffect(Unit) {
        viewModel.oneTimeEvents.collect { event ->
            when (event) {
                CookiesNavigationEvent.OnCookiesPreferencesSelected -> onCookiesPreferencesSelected()
            }
        }
    }

    if (uiState.isCookiesBannerVisible) {
        // An answer is required: the sheet cannot be dismissed without one.
        ModalBottomSheet(onDismissRequest = {}) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(24.dp),
                verticalArrangement = Arrangement.spacedBy(12.dp),
            ) {
                Text(text = stringResource(R.string.cookies_preferences_title))
                Text(text = stringResource(R.string.cookies_preferences_description))
                Button(
                    onClick = { viewModel.onEvent(CookiesConsentAction.OnAcceptCookiesClick) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(text = stringResource(R.string.cookies_banner_accept)) }
                TextButton(
                    onClick = { viewModel.onEvent(CookiesConsentAction.OnContinueWithoutAcceptingClick) },
                    modifier = Modifier.fillMaxWidth(),
                ) { Text(text = stringResource(R.string.cookies_banner_continue_without_accepting)) }
            }
        }
    }
}

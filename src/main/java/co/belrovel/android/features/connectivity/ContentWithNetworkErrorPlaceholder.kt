package co.belrovel.android.features.connectivity

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import co.belrovel.android.ui.component.ErrorPlaceholderComponent
import fr.dratetro.R

/**
 * Shows the content, or, once the device is known to be offline, a network error placeholder whose
 * button calls onRetry. While connectivity is still unknown the content is shown.
 */
@Composable
fun ContentWithNetworkErrorPlaceholder(
    onRetry: () -> Unit,
    viewModel: NetworkErrorViewModel = hiltViewModel(),
    content: @Composable () -> Unit,
) {
    val isConnected by viewModel.connectivityState.collectAsStateWithLifecycle()
    if (isConnected == false) {
        ErrorPlaceholderComponent(
            icon = painterResource(R.drawable.ic_error),
            title = stringResource(R.string.error_network),
            description = stringResource(R.string.network_error_internet_connection),
            ctaText = stringResource(R.string.retry),
            onClickCta = onRetry,
        )
    } else {
        content()
    }
}

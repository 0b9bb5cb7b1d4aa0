package co.belrovel.android.shortvideoplayer.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.ui.component.ErrorPlaceholderComponent

/** The player's start-up error (its screen's preview), on the design system's error placeholder. */
@Composable
internal fun EmptyStateWidget(
    modifier: Modifier,
    title: String,
    subtitle: String,
    retryText: String,
    onRetryClick: () -> Unit,
) = ErrorPlaceholderComponent(
    icon = AppTheme.icons.errorIcon(),
    title = title,
    description = subtitle,
    ctaText = retryText,
    onClickCta = onRetryClick,
    modifier = modifier,
)

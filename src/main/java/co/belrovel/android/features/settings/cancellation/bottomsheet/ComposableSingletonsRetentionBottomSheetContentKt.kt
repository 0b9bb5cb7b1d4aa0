package co.belrovel.android.features.settings.cancellation.bottomsheet

import androidx.compose.runtime.Composable

/**
 * The lambda is built once with this object and shared by all callers.
 */
internal object ComposableSingletonsRetentionBottomSheetContentKt {

    // Retention content with every argument left at its default.
    val retentionContentLambda: @Composable () -> Unit = {
        RetentionBottomSheetContent()
    }
}

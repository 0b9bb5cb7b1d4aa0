package co.belrovel.android.features.settings.storage

import androidx.compose.ui.graphics.drawscope.DrawScope

/**
 * No-op draw block passed to the LinearProgressIndicator in StorageInfoBar.
 */
internal object StorageInfoBarIndicatorLambda : (DrawScope) -> Unit by {}

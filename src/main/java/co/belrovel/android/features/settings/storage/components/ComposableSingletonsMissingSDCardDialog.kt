package co.belrovel.android.features.settings.storage.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * Shared composable lambda showing a [MissingSDCardDialog].
 */
@Suppress("UNCHECKED_CAST")
object ComposableSingletonsMissingSDCardDialog {

    /**
     * Missing SD card dialog with default arguments.
     */
    @JvmField
    val missingSDCardDialogLambda1: Function2<Composer, Int, Unit> = composableLambdaInstance(
        -234327007,
        false,
        @Composable {
            // Only onDismiss is passed, so every other parameter keeps its default; the empty
            // callback means a dismissal runs nothing.
            MissingSDCardDialog(onDismiss = {})
        },
    ) as Function2<Composer, Int, Unit>
}

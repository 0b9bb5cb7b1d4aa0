/*
 * Holds one shared composable lambda that shows a CertificationsBottomSheet with sample data: no
 * title, the certifications "JTI" and "JTIC", and a dismiss handler that does nothing. The sheet
 * state comes from rememberStandardBottomSheetState, which starts Expanded with the hidden state
 * allowed. That state is created in the same composer just before the sheet is drawn. A run either
 * skips to its group end or renders the sheet between trace start and end markers, which are
 * emitted only while tracing is active.
 */
package co.belrovel.android.features.mediapage.components

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetValue
import androidx.compose.material3.rememberStandardBottomSheetState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart

/**
 * The opt-in covers rememberStandardBottomSheetState and SheetValue, which Material 3 marks as
 * experimental.
 */
@OptIn(ExperimentalMaterial3Api::class)
object ComposableSingletonsCertificationsBottomSheetKt {
    /**
     * The key is repeated in traceEventStart so trace output matches this lambda.
     */
    val `lambda-1`: Function2<Composer, Int, Unit> = composableLambdaInstance(
        759015424,
        false,
    ) { composer: Composer, changed: Int ->
        // Skip when no input changed and the composer allows skipping
        if (changed and 0xb == 0x2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            if (isTraceInProgress()) {
                traceEventStart(
                    759015424,
                    changed,
                    -1,
                    "co.belrovel.android.features.mediapage.components.ComposableSingletons\$CertificationsBottomSheetKt.lambda-1.<anonymous> (CertificationsBottomSheet.kt:65)",
                )
            }
            // Because the sheet state is remembered in this composition, recomposing the lambda
            // keeps whatever value the sheet has moved to. It does not reset to Expanded.
            CertificationsBottomSheet(
                topBarTitle = null,
                sheetState = rememberStandardBottomSheetState(
                    initialValue = SheetValue.Expanded,
                    confirmValueChange = null,
                    skipHiddenState = false,
                    composer,
                    0x6,
                    0x6,
                ),
                certifications = listOf(
                    "JTI",
                    "JTIC",
                ),
                onDismissRequest = {},
                composer,
                0xd80,
                1,
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        }
    } as Function2<Composer, Int, Unit>
}

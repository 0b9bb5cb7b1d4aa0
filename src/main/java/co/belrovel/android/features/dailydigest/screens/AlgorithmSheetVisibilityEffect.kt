package co.belrovel.android.features.dailydigest.screens

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import kotlinx.coroutines.CoroutineScope

/**
 * The summary sheet's LaunchedEffect body: shows or hides the algorithm sheet as the flag says
 * (ShowAlgorithmSheetEffect does it in the given scope).
 */
@OptIn(ExperimentalMaterial3Api::class)
internal class AlgorithmSheetVisibilityEffect(
    private val scope: CoroutineScope,
    private val isVisible: Boolean,
    private val sheetState: SheetState,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(effectScope: CoroutineScope) {
        ShowAlgorithmSheetEffect(scope, isVisible, sheetState).invoke()
    }
}

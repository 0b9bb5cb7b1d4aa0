package functions

import androidx.compose.runtime.Composable
import com.skydoves.balloon.compose.BalloonWindow

/** A balloon anchor's content: drawn with the window its balloon shows in. */
interface ModalSheetContent {
    @Composable
    fun invoke(scope: BalloonWindow)
}

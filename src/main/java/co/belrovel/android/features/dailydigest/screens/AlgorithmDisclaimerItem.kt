/*
 * Renders the algorithm disclaimer as a lazy-list item, handing the component a click callback
 * that reports AlgorithmDisclaimerClicked through onEvent.
 */
package co.belrovel.android.features.dailydigest.screens

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import co.belrovel.android.features.dailydigest.components.AlgorithmDisclaimerComponent
import review.actions.DailyDigestReaderEvent

internal class AlgorithmDisclaimerItem(
  private val onEvent: (DailyDigestReaderEvent) -> Unit,
) : @Composable (LazyItemScope) -> Unit {
  @Composable
  override fun invoke(scope: LazyItemScope) {
    // Kept across recompositions until onEvent changes
    val onLinkClick = remember(onEvent) { AlgorithmDisclaimerClickAction(onEvent) }
    // Gets the remembered action, so the component sees one callback instance while onEvent stays
    // unchanged.
    AlgorithmDisclaimerComponent(
      onClickLink = onLinkClick,
    )
  }
}

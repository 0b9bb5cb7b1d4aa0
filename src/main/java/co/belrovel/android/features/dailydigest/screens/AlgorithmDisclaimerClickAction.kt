/*
 * Turns a no-argument click callback into an AlgorithmDisclaimerClicked event sent through
 * onEvent.
 */
package co.belrovel.android.features.dailydigest.screens

import review.actions.DailyDigestReaderEvent

internal class AlgorithmDisclaimerClickAction(
  private val onEvent: (DailyDigestReaderEvent) -> Unit,
) : () -> Unit {
  override fun invoke() {
    onEvent(DailyDigestReaderEvent.AlgorithmDisclaimerClicked)
  }
}

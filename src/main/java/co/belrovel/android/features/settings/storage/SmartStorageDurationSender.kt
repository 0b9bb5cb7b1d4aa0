/*
 * Adapts an event sink into a handler for a chosen SmartStorageDurationOption, wrapping each
 * selection in SmartStorageDurationUpdated before sending it on.
 */
package co.belrovel.android.features.settings.storage

import co.belrovel.android.model.SmartStorageDurationOption
import app.settings.events.SmartStorageEvent

private class SmartStorageDurationSender(
    private val sendEvent: (SmartStorageEvent) -> Unit,
) : (SmartStorageDurationOption) -> Unit {
    override fun invoke(selectedOption: SmartStorageDurationOption) {
        sendEvent(SmartStorageEvent.SmartStorageDurationUpdated(selectedOption))
    }
}

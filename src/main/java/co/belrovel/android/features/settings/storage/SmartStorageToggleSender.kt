/*
 * Turns each switch state into a SmartStorageToggled event carrying that value and forwards it to
 * sendEvent.
 */
package co.belrovel.android.features.settings.storage

import app.settings.events.SmartStorageEvent

private class SmartStorageToggleSender(
    private val sendEvent: (SmartStorageEvent) -> Unit,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        sendEvent(SmartStorageEvent.SmartStorageToggled(checked))
    }
}

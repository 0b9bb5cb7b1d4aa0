/*
 * An ActivityEvent handler with an empty body, so any event passed in is ignored.
 */
package co.belrovel.android.features.settings.storage

import app.settings.events.ActivityEvent

private object StorageScreenPreviewActivityHandler : (ActivityEvent) -> Unit by {}

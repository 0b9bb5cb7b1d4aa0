package fr.dratetro.utils

import java.util.Locale

/**
 * The device's settings as the older code reads them (exists nowhere else; written from its callers).
 */
object DeviceConfig {
    /** The device's language, e.g. "fr": AppConfigHandler's legal document name without a partner term. */
    fun languageCode(): String = Locale.getDefault().language
}

package fr.dratetro.utils

import fr.dratetro.R
import fr.dratetro.application.AppConfigurator
import java.util.Locale

/**
 * The device's settings as the older code reads them (exists nowhere else; written from its callers).
 */
object DeviceConfig {
    /** The device's language, e.g. "fr": AppConfigHandler's legal document name without a partner term. */
    fun languageCode(): String = Locale.getDefault().language

    /** The same object, as the payment screens reach it. */
    val instance: DeviceConfig get() = this

    fun isPortrait(): Boolean = !DeviceInfo.INSTANCE.isLandscape

    /** A phone held in landscape: the payment form hides its app bar while a field is edited, to leave room above the keyboard. */
    fun shouldHideAppBar(): Boolean = DeviceInfo.INSTANCE.isHandset && DeviceInfo.INSTANCE.isLandscape

    /** The "referentiel lite" build: the resource bool `isReferentielLite` (res/values/bools_paywall.xml, false unless a build sets it), read as DeviceInfo reads `isHandset`. */
    fun isReferentielLite(): Boolean = AppConfigurator.sharedApplication.resources.getBoolean(R.bool.isReferentielLite)
}

/*
 * Looks up plain and plural strings through Lokalise, creating its LokaliseResources from the
 * AppConfigurator instance on first use. If a lookup throws, the exception is sent to
 * CrashlyticsLogger and an empty string is returned instead.
 */
package fr.dratetro.utils

import com.lokalise.sdk.LokaliseResources
import fr.dratetro.application.AppConfigurator
import app.crashlytics.CrashlyticsLogger

object LKLocalizedString {

    private val lokaliseResources: LokaliseResources by lazy {
        LokaliseResources(AppConfigurator.getInstance())
    }

    @JvmStatic
    fun getString2(resId: Int, vararg formatArgs: Any): String {
        return try {
            lokaliseResources.getString(resId, * formatArgs)
        } catch (e: Exception) {
            CrashlyticsLogger.recordException(e)
            ""
        }
    }

    @JvmStatic
    fun getQuantityString2(resId: Int, quantity: Int, vararg formatArgs: Any): String {
        return try {
            lokaliseResources.getQuantityString(resId, quantity, * formatArgs)
        } catch (e: Exception) {
            CrashlyticsLogger.recordException(e)
            ""
        }
    }

}

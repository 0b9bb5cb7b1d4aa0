package fr.dratetro.utils

import androidx.annotation.StringRes
import fr.dratetro.application.AppConfigurator

/**
 * The app's strings where no screen's context is at hand (enum labels, card names, the older payment
 * screens): read from the application's resources, formatted with the given arguments.
 */
object ResourceUtils {

    @JvmStatic
    fun getString(@StringRes resId: Int, vararg formatArgs: Any?): String =
        AppConfigurator.getInstance().getString(resId, *formatArgs)

    /** The same string; its callers format it themselves. */
    @JvmStatic
    fun localizedString(@StringRes resId: Int): String = AppConfigurator.getInstance().getString(resId)
}

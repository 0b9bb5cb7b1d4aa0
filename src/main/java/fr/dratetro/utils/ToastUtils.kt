package fr.dratetro.utils

import co.belrovel.android.alert.ToastHelper
import fr.dratetro.application.AppConfigurator

/**
 * The older screens' toast: shows the message with the app's toast (ToastHelper) from the
 * application's context; a null message shows nothing.
 */
object ToastUtils {
    fun showToast(message: String?) {
        message?.let { ToastHelper.showToast(AppConfigurator.appContext, it) }
    }
}

package fr.dratetro.useCases.settings.optins

import androidx.lifecycle.ViewModel
import co.belrovel.android.handlers.UserHandler
import javax.inject.Inject

class SettingsOptinsViewModel @Inject constructor(
    private val userHandler: UserHandler,
) : ViewModel() {
    /**
     * May return null; the activity tracks that as an empty partner id.
     */
    fun getPartnerId(): String? {
        return userHandler.getPartnerId()
    }
}

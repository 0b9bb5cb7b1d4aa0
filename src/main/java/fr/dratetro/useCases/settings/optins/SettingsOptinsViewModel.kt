/*
 * Exposes an id from the injected UserHandler as text for the opt-ins activity's tracking.
 */
package fr.dratetro.useCases.settings.optins

import androidx.lifecycle.ViewModel
import co.belrovel.android.domain.handlers.UserHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class SettingsOptinsViewModel @Inject constructor(
    private val userHandler: UserHandler,
) : ViewModel() {
    /**
     * Returns the string form of getUserId2, or null when that returns null.
     */
    fun getPartnerId(): String? {
        return userHandler.getUserId2()?.toString()
    }
}

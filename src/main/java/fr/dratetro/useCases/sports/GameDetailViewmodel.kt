package fr.dratetro.useCases.sports

import androidx.lifecycle.ViewModel
import co.belrovel.android.domain.handlers.UserHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class GameDetailViewmodel @Inject constructor(private val userHandler: UserHandler) : ViewModel() {
    /**
     * Returns null when the user handler has no partner id; the fragment reports that as an empty
     * string.
     */
    fun getPartnerId(): String? {
        // The built handler keeps the partner id under getUserId2 (the subscription's partner, else the config's).
        return userHandler.getUserId2()?.toString()
    }
}

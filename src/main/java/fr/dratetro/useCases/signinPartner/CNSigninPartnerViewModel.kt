/*
 * Loads the selected store's partner buttons once, when the view model is created, and publishes
 * them through a read-only state flow. The flow starts as null and stays null if the store has no
 * partner buttons. Otherwise it holds the store's buttons minus those whose type is NONE. The
 * support-link event is exposed separately as LiveData.
 */
package fr.dratetro.useCases.signinPartner

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import co.belrovel.android.handlers.StoresHandlerImpl
import co.belrovel.android.models.PartnerButton
import co.belrovel.android.models.PartnerButtonType
import fr.dratetro.utils.livedata.SingleLiveEvent
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

@HiltViewModel
class CNSigninPartnerViewModel
    @Inject
    constructor(
        private val storeHandler: StoresHandlerImpl,
    ) : ViewModel() {
        @Suppress("ktlint:standard:backing-property-naming")
        private val _supportLink = SingleLiveEvent<Any>()
        val supportLink: LiveData<Any>
            get() = _supportLink

        // All Partner ButtonType except NONE
        private val partnerButtonsState = MutableStateFlow<List<PartnerButton>?>(null)
        // Exposed as a read-only StateFlow so only this class can change the list.
        val partnerButtons: StateFlow<List<PartnerButton>?> =
            partnerButtonsState

        init {
            viewModelScope.launch {
                val storePartnerButtons = storeHandler.getSelectedStore().partnerButtons
                if (storePartnerButtons != null) {
                    // If every button is NONE, observers get an empty list here, not null, so they
                    // can tell an empty list apart from nothing loaded.
                    partnerButtonsState.update { _ ->
                        storePartnerButtons.filter { it.type != PartnerButtonType.NONE }
                    }
                }
            }
        }

        fun onClickSupportLink() {
            _supportLink.clearValue()
        }
    }

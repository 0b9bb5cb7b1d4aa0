/*
 * Keeps the catalog's publication list in step with the user's offers. observeOffers collects the
 * offers UI state and, on success, clears the publications and takes the partner id from the
 * handler's first offer before asking the base manager to refresh. The needsRefresh flag gates the
 * model and onUpdate paths, and getRequestParams turns the partner id and first offer id into
 * request parameters.
 */
package fr.dratetro.manager.catalog

import co.belrovel.android.models.Offer
import co.belrovel.android.models.result.UserOffersUiState
import fr.dratetro.businessLayer.LKNetworkError
import fr.dratetro.businessLayer.LKServiceManager
import fr.dratetro.domain.handler.UserOffersHandler
import fr.dratetro.manager.LKBaseManager
import fr.dratetro.model.LKPublication
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@Singleton
class LKCatalogManager @Inject constructor(
    private val userOffersHandler: UserOffersHandler
) : LKBaseManager() {

    private var partnerId: String? = null

    var publications: MutableList<LKPublication>? = null

    /**
     * Starts false, so any model delivered before the first offers update is dropped by
     * onModelUpdated.
     */
    private var needsRefresh: Boolean = false

    private fun updateFromOffers(offers: List<Offer>?) {
        this.publications?.clear()
        this.needsRefresh = true
        if (!offers.isNullOrEmpty()) {
            // The partner id comes from the handler's current offers, not from the offers
            // argument; with no offers the list is still cleared but no refresh is requested.
            this.partnerId = this.userOffersHandler.offers?.firstOrNull()?.partner?.partnerId?.toString()
            this.refresh()
        }
    }

    private fun reloadFromOffers() {
        this.needsRefresh = true
        val offers = this.userOffersHandler.offers
        if (!offers.isNullOrEmpty()) {
            this.partnerId = offers[0]?.partner?.partnerId?.toString()
            this.forceRefresh()
        }
    }

    override fun getServiceType(): LKServiceManager.LKService {
        return LKServiceManager.LKService.LKServiceCatalog
    }

    @Suppress("UNCHECKED_CAST")
    override fun onModelUpdated(model: Any) {
        if (needsRefresh) {
            this.publications = (model as MutableList<LKPublication>)
        }
    }

    fun containsPublication(publicationId: Int) : Boolean {
        // Zero is treated as no publication and returns false without scanning; a null list also
        // yields false.
        if (publicationId == 0) {
            return false
        }
        this.publications?.forEach {
            if (it.publicationId == publicationId) {
                return true
            }
        }
        return false
    }

    fun observeOffers() {
        // Success states go to handleOffers, errors go to onOffersError, and every other state is
        // ignored.
        CoroutineScope(Dispatchers.Main).launch {
            userOffersHandler.uiState.collect { uiState ->
                when (uiState) {
                    is UserOffersUiState.Success -> {
                        handleOffers(uiState.offers)
                    }
                    is UserOffersUiState.Error -> {
                        onOffersError()
                    }
                    else -> { }
                }
            }
        }
    }

    private fun onOffersError() {

    }

    private fun handleOffers(offers: List<Offer>) {
        updateFromOffers(offers)
    }

    override fun onRefresh() {
        if (needsRefresh) {
            this.reloadFromOffers()
        }
    }

    // Demande de Mise à jour du Catalogue
    override fun onUpdate(o: Any?) {
        // A null payload just re-runs onRefresh; a non-null one becomes the new publication list,
        // but only once needsRefresh is set.
        if (o == null) {
            this.onRefresh()
        }
        else if (needsRefresh) {
            this.publications = (o as MutableList<LKPublication>)
            this.reloadFromOffers()
        }
    }

    override fun getRequestParams(): Map<String, String>? {
        // Without a partner id no parameters are sent; for example, partner id "42" gives
        // __PartnerId__=42, plus __OfferId__ from the first offer when offers exist.
        val partnerId = this.partnerId ?: return null
        val params = HashMap<String, String>()
        params["__PartnerId__"] = partnerId

        val offers = this.userOffersHandler.offers
        if (!offers.isNullOrEmpty()) {
            val offerId = offers[0]?.offerId.toString()
            params["__OfferId__"] = offerId
        }
        return params
    }

    override fun onError(error: LKNetworkError) { }

    override fun onReset() { }
}

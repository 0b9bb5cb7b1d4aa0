/*
 * Holds the state of one activity's payment flow: the card list, the chosen card, and what is
 * being bought, either an issue or an offer. Requests go out through CreditCardManager,
 * CreditCardAdder and LKPurchaseIssueManager. Results come back through the listener methods
 * below, which turn them into LiveData values and events for the screens. Each request method sets
 * loading to true and every callback sets it back to false. Purchase callbacks reach this instance
 * only between the register call in init and the unregister call in onCleared.
 */
package fr.dratetro.useCases.payment

import analytics.PageNames
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import co.belrovel.android.models.Offer
import fr.dratetro.utils.livedata.SingleLiveEvent
import fr.dratetro.businessLayer.LKNetworkError
import co.belrovel.android.handlers.StoresHandler
import dagger.hilt.android.lifecycle.HiltViewModel
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager.PurchaseType
import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManagerObserver
import fr.dratetro.manager.purchaseManager.OfferPurchaseListener
import fr.dratetro.manager.purchaseManager.subManagers.creditCard.CreditCardAdder
import fr.dratetro.manager.purchaseManager.subManagers.creditCard.CreditCardManager
import fr.dratetro.manager.purchaseManager.subManagers.creditCard.CreditCardSelectorListener
import fr.dratetro.manager.purchaseManager.subManagers.creditCard.IssuePurchaseListener
import fr.dratetro.model.LKCreditCard
import fr.dratetro.model.LKIssuePurchaseInfo
import javax.inject.Inject
import tracking.Tracker

@HiltViewModel
class LKPaymentViewModel @Inject constructor(storeHandler: StoresHandler) : ViewModel(),
    CreditCardSelectorListener,
    IssuePurchaseListener, OfferPurchaseListener {

    private val storesHandler: StoresHandler = storeHandler

    // The internal MutableLiveData that stores the networkError of the last request
    private val networkErrorData = MutableLiveData<LKNetworkError?>()

    // The external LiveData for the request networkError
    var networkError: LiveData<LKNetworkError?> = networkErrorData

    // Holds the fetched credit cards
    private val creditCardsData = MutableLiveData<List<LKSelectableCreditCard>?>()

    // The external LiveData for the fetched credit cards
    var creditCards: LiveData<List<LKSelectableCreditCard>?> = creditCardsData

    // The internal MutableLiveData that stores the error of the last card add
    private val purchaseErrorData  = MutableLiveData<LKNetworkError?>()

    // The external LiveData for the card add error
    var purchaseError: LiveData<LKNetworkError?> = purchaseErrorData

    // Event fired when a card has been added
    private val cardAddedEventData = SingleLiveEvent<Unit?>()

    // The external LiveData for the card added event
    var cardAddedEvent: LiveData<Unit?> = cardAddedEventData

    // Event fired when an issue purchase fails
    private val issuePurchaseErrorEventData = SingleLiveEvent<Unit?>()

    // The external LiveData for the issue purchase error event
    var issuePurchaseErrorEvent: LiveData<Unit?> = issuePurchaseErrorEventData

    // Event fired when an issue or an offer has been purchased
    private val purchaseCompletedEventData = SingleLiveEvent<Unit?>()

    // The external LiveData for the purchase completed event
    var purchaseCompletedEvent: LiveData<Unit?> = purchaseCompletedEventData


    /**
     * Both are built with this view model as their listener, so their results arrive in the
     * onCards… and onCardAdd… callbacks below.
     */
    private val cardFetcher: CreditCardManager = CreditCardManager(this)
    private val cardAdder: CreditCardAdder = CreditCardAdder(this)

    // The internal MutableLiveData that stores the loading state of the last request
    private val loadingData = MutableLiveData<Boolean>()

    // The external LiveData for the request loading
    var loading: LiveData<Boolean> = loadingData


    /**
     * Forwards purchase results from LKPurchaseIssueManager to the onPurchase… and onOffer…
     * callbacks here.
     */
    private val purchaseObserver = LKPurchaseIssueManagerObserver(this)

    /**
     * This starts as a mutable ArrayList. onCardAdded casts it to MutableList to insert into it,
     * so any list assigned here must stay mutable.
     */
    var selectableCards: List<LKSelectableCreditCard> = ArrayList()
    /**
     * Callers set these before purchase(). purchaseType picks the branch, which sends selectedCard
     * together with purchaseInfo for an issue, or with offer for an offer.
     */
    var selectedCard: LKSelectableCreditCard? = null
    var purchaseInfo: LKIssuePurchaseInfo? = null
    var offer: Offer? = null
    var purchaseType: LKPurchaseIssueManager.PurchaseType? = null

    init {
        purchaseObserver.register()
    }

    override fun onCleared() {
        purchaseObserver.unregister()

        super.onCleared()
    }

    /**
     * The card is stored before the request so that onCardAdded can give it the returned id and
     * add it to the list. The add is tied to the currently selected store's id.
     */
    fun addCreditCard(creditCard: LKSelectableCreditCard) {
        loadingData.value = true
        selectedCard = creditCard

        storesHandler.getSelectedStore().run {
            cardAdder.add(creditCard, this.id)
        }

    }

    fun fetchCreditCards() {
        cardFetcher.fetch()
        loadingData.value = true
    }

    fun purchase() {
        loadingData.value = true
        // If purchaseType is null, no request is sent.
        when (purchaseType) {
            PurchaseType.ISSUE -> LKPurchaseIssueManager.instance.purchaseIssue(
                selectedCard, purchaseInfo,
                LKPurchaseIssueManager.PurchaseMethod.Money
            )
            PurchaseType.OFFER -> LKPurchaseIssueManager.instance.purchaseOffer(
                selectedCard, offer,
                LKPurchaseIssueManager.PurchaseMethod.Money
            )
            else -> {}
        }
    }

    /**
     * LiveData.value may only be set on the main thread, so these callbacks must be delivered
     * there.
     */
    override fun onPurchaseCancelled() {
        loadingData.value = false
    }

    override fun onPurchaseIssueCancelled(purchaseInfo: LKIssuePurchaseInfo?) {
        loadingData.value = false
    }

    override fun onPurchaseIssueCompleted(purchaseInfo: LKIssuePurchaseInfo?) {
        loadingData.value = false
        // Issue and offer completions fire the same event, so observers cannot tell from the event
        // alone which one was bought.
        purchaseCompletedEventData.value = Unit
    }

    override fun onIssuePurchaseError(purchaseInfo: LKIssuePurchaseInfo?, e: LKNetworkError?) {
        loadingData.value = false
        issuePurchaseErrorEventData.value = Unit
    }

    override fun onCardsFetchFailed(manager: CreditCardManager?, networkError: LKNetworkError?) {
        networkErrorData.value = networkError
        loadingData.value = false
    }

    override fun onCardsFetched(
        manager: CreditCardManager?,
        creditCards: ArrayList<LKCreditCard>?,
    ) {
        // A null list from the manager is published as null, not as an empty list.
        creditCardsData.value = creditCards?.let {
            LKSelectableCreditCard.fromCreditCards(it)
        }
        loadingData.value = false
    }

    override fun onCardAdded(cardAdder: CreditCardAdder?, cardId: Int?) {
        //Ajout de la carte à la liste pour la sélectionner derrière
        if (cardId != null) {

            selectedCard?.let {
                it.creditCardId = cardId
                (selectableCards as MutableList<LKSelectableCreditCard>).add(0, it)
            }

        }
        loadingData.value = false
        cardAddedEventData.value = Unit

        // For an issue, ProductPrice is sent only when purchaseInfo carries an issue. With no
        // purchaseType, nothing is tracked.
        when (purchaseType) {
            PurchaseType.ISSUE -> {
                val params: MutableMap<String, Any> = java.util.HashMap()
                purchaseInfo?.issue?.run {
                    params["ProductPrice"] = this.price
                }
                Tracker.trackIssue(
                    PageNames.currentPage, purchaseInfo?.issue,
                    params
                )
            }
            PurchaseType.OFFER -> Tracker.trackOffer(
                PageNames.currentPage,
                offer
            )
            else -> {}
        }
    }

    override fun onCardAddFailed(cardAdder: CreditCardAdder?, networkError: LKNetworkError?) {
        // Add failures go to purchaseError, kept apart from networkError, which is used for fetch
        // failures.
        purchaseErrorData.value = networkError
        loadingData.value = false
    }

    override fun onCardsFetchCancelled(manager: CreditCardManager?) {
        loadingData.value = false
    }

    override fun onOfferPurchaseCompleted(offer: Offer?) {
        loadingData.value = false
        purchaseCompletedEventData.value = Unit
    }

    override fun onOfferPurchaseError(offer: Offer?, e: LKNetworkError?) {
        // This only clears loading; no event is fired here.
        loadingData.value = false
    }

    override fun onOfferPurchaseCancelled(offer: Offer?) {
        loadingData.value = false
    }

}

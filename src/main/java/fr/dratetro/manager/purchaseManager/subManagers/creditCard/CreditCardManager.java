/*
 * Asks CardPaymentProvider for the registered cards, wraps each entry as an LKCreditCard and
 * passes the list to the listener; a refusal becomes a generic error. fetch only calls
 * loadCreditCards, and refusal also serves CreditCardAdder.
 */
package fr.dratetro.manager.purchaseManager.subManagers.creditCard;

import cardpayment.CardPaymentProvider;

import co.belrovel.android.models.StatusCode;

import fr.dratetro.R;
import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.LKCreditCard;
import fr.dratetro.utils.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/** Loads the reader's registered credit cards from the card payment service and tells its listener. */
public class CreditCardManager {

    private final CreditCardSelectorListener listener;

    public CreditCardManager(CreditCardSelectorListener listener) {
        this.listener = listener;
    }

    public void loadCreditCards() {
        CardPaymentProvider.listCards(new CardPaymentProvider.Result<List<Object>>() {
            @Override
            public void onSuccess(List<Object> cards) {
                ArrayList<LKCreditCard> creditCards = new ArrayList<>();
                for (Object card : cards) {
                    // An entry that is not a JSONObject still yields a card, built from null, so
                    // the list keeps one card per entry: three entries give three cards.
                    creditCards.add(new LKCreditCard(card instanceof JSONObject ? (JSONObject) card : null));
                }
                listener.onCreditCardsLoaded(CreditCardManager.this, creditCards);
            }

            @Override
            public void onRefused(String reason) {
                listener.onCreditCardsError(CreditCardManager.this, refusal());
            }
        });
    }

    /** The payment screen's name for the same load. */
    public void fetch() {
        loadCreditCards();
    }

    static LKNetworkError refusal() {
        // Unknown status with the localized generic message; the service's reason string is not
        // carried.
        return new LKNetworkError(StatusCode.Unknown, ResourceUtils.getString(R.string.network_error_generic), null);
    }
}

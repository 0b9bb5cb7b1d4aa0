// Stand-in for the card payment service that the app's older purchase flow paid with (the card
// list, the card registration and the payment by card: the legacy service calls ServiceAddCreditCard
// and ServicePurchaseWithCreditCard named in co.belrovel.android.networking.legacy.CNService). No API
// of this build serves it and no host here answers it: this stand-in holds no card and refuses every
// call, so nothing is ever paid by card.
package cardpayment;

import java.util.List;

public final class CardPaymentProvider {

    /** The answer to one call: a refusal, here always. */
    public interface Result<T> {
        void onSuccess(T value);

        void onRefused(String reason);
    }

    public static final String REFUSED = "card payment service not reachable";

    private CardPaymentProvider() { }

    /** The reader's registered cards. */
    public static void listCards(Result<List<Object>> result) {
        result.onRefused(REFUSED);
    }

    /** Registers a card for the store; answers the card's id. */
    public static void addCard(String number, int month, int year, String crypto, int storeId, Result<Integer> result) {
        result.onRefused(REFUSED);
    }

    /** Pays an issue or an offer with a registered card. */
    public static void pay(int cardId, String itemType, int itemId, double price, Result<Void> result) {
        result.onRefused(REFUSED);
    }
}

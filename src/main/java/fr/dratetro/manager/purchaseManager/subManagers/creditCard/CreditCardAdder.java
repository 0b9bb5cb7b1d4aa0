/*
 * Registers a card's number, expiry and code for one store with CardPaymentProvider, then reports
 * to the listener given at construction: either the new card id or a generic error.
 */
package fr.dratetro.manager.purchaseManager.subManagers.creditCard;

import cardpayment.CardPaymentProvider;

import fr.dratetro.model.LKCreditCard;

/** Registers a new credit card for a store with the card payment service and tells its listener. */
public class CreditCardAdder {

    private final CreditCardSelectorListener listener;

    public CreditCardAdder(CreditCardSelectorListener listener) {
        this.listener = listener;
    }

    public void add(LKCreditCard card, int storeId) {
        CardPaymentProvider.addCard(card.creditCardNumber, card.expirationMonth, card.expirationYear, card.creditCardCrypto, storeId,
            new CardPaymentProvider.Result<Integer>() {
                @Override
                public void onSuccess(Integer cardId) {
                    // Passing CreditCardAdder.this lets the listener tell which adder answered.
                    listener.onCardAdded(CreditCardAdder.this, cardId);
                }

                @Override
                public void onRefused(String reason) {
                    // The refusal reason is dropped, so every refusal gives the same error from
                    // CreditCardManager.refusal().
                    listener.onCardAddFailed(CreditCardAdder.this, CreditCardManager.refusal());
                }
            });
    }
}

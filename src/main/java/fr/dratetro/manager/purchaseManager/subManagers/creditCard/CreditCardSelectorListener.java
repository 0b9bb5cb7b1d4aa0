package fr.dratetro.manager.purchaseManager.subManagers.creditCard;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.LKCreditCard;

import java.util.ArrayList;

/**
 * What CreditCardManager and CreditCardAdder tell their listener. The managers call the first
 * forms; each hands on to the names the other version's listener overrides (onCardsFetched...).
 */
public interface CreditCardSelectorListener {

    default void onCreditCardsLoaded(CreditCardManager cardManager, ArrayList<LKCreditCard> creditCards) {
        onCardsFetched(cardManager, creditCards);
    }

    default void onCreditCardsError(CreditCardManager cardManager, LKNetworkError error) {
        onCardsFetchFailed(cardManager, error);
    }

    default void onCreditCardsUnchanged(CreditCardManager cardManager) {
        onCardsFetchCancelled(cardManager);
    }

    default void onCardsFetched(CreditCardManager cardManager, ArrayList<LKCreditCard> creditCards) { }

    default void onCardsFetchFailed(CreditCardManager cardManager, LKNetworkError error) { }

    default void onCardsFetchCancelled(CreditCardManager cardManager) { }

    default void onCardAdded(CreditCardAdder cardAdder, Integer cardId) { }

    default void onCardAddFailed(CreditCardAdder cardAdder, LKNetworkError error) { }
}

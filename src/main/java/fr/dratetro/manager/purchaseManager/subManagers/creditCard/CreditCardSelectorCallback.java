package fr.dratetro.manager.purchaseManager.subManagers.creditCard;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.LKCreditCard;

/** The outcome of LKCreditCardSelector's dialogs: a card chosen or entered, a cancel, an error. */
public interface CreditCardSelectorCallback {
    void onCardSelected(LKCreditCard card);

    void onCardAdded(LKCreditCard card);

    void onCancel();

    void onError(LKNetworkError error);
}

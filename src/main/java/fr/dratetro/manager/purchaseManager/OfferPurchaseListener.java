package fr.dratetro.manager.purchaseManager;

/** A listener of offer purchases (the card payment screen): the offer outcomes of PurchaseIssueCallback. */
public interface OfferPurchaseListener extends PurchaseIssueCallback {
}

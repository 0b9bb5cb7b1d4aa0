package fr.dratetro.manager.purchaseManager;

import co.belrovel.android.models.Offer;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.model.LKIssuePurchaseInfo;

/**
 * What an LKPurchaseIssueManagerObserver tells its listener. The observer calls the first seven
 * methods; each of them hands on to the names the purchase screens of the several versions
 * override (onIssuePurchased, onPurchaseIssueCompleted, onOfferPurchaseError...), so a listener
 * overrides whichever form it was written against.
 */
public interface PurchaseIssueCallback {

    default void onIssuePurchaseSucceeded(LKIssuePurchaseInfo purchaseInfo) {
        onIssuePurchased(purchaseInfo);
        onPurchaseIssueCompleted(purchaseInfo);
        onPurchaseCompleted(purchaseInfo);
    }

    default void onIssuePurchaseCancelled(LKIssuePurchaseInfo purchaseInfo) {
        onPurchaseIssueCancelled(purchaseInfo);
        onPurchaseCancelled();
    }

    default void onIssuePurchaseFailed(LKIssuePurchaseInfo purchaseInfo, LKNetworkError error) {
        onIssuePurchaseError(purchaseInfo, error);
        onPurchaseFailed(purchaseInfo, error);
    }

    default void onOfferPurchaseSucceeded(Offer offer) {
        onOfferPurchased(offer);
        onOfferPurchaseCompleted(offer);
    }

    default void onOfferPurchaseCancelled(Offer offer) {
        onPurchaseCancelled();
    }

    default void onOfferPurchaseFailed(Offer offer, LKNetworkError error) {
        onOfferPurchaseError(offer, error);
    }

    default void onWillPurchaseOffer() {
        onPurchaseStarted();
    }

    default void onIssuePurchased(LKIssuePurchaseInfo purchaseInfo) { }

    default void onPurchaseIssueCompleted(LKIssuePurchaseInfo purchaseInfo) { }

    default void onPurchaseCompleted(LKIssuePurchaseInfo purchaseInfo) { }

    default void onPurchaseIssueCancelled(LKIssuePurchaseInfo purchaseInfo) { }

    default void onPurchaseCancelled() { }

    default void onIssuePurchaseError(LKIssuePurchaseInfo purchaseInfo, LKNetworkError error) { }

    default void onPurchaseFailed(LKIssuePurchaseInfo purchaseInfo, LKNetworkError error) { }

    default void onOfferPurchased(Offer offer) { }

    default void onOfferPurchaseCompleted(Offer offer) { }

    default void onOfferPurchaseError(Offer offer, LKNetworkError error) { }

    default void onPurchaseStarted() { }

    /** Not sent by this manager, which sells no store product: a restored, consumed or pending offer never comes. */
    default void onOfferRestored(Offer offer) { }

    default void onOfferConsumed(Offer offer) { }

    default void onOfferPending(Offer offer) { }
}

/*
 * Carries purchase outcomes for issues and offers as named notifications through
 * LKManagerObserver. Each static notify method builds a throwaway observer with no listener just
 * to send a name, payload and optional error; instances built with a PurchaseIssueCallback receive
 * them in onNotification. There the name, compared ignoring case, picks the callback method and
 * the type the payload is cast back to: LKIssuePurchaseInfo for the issue names and Offer for the
 * offer names. The payload sent under a name must therefore match that name's type. Unknown names,
 * or a listener that has been garbage-collected, are dropped.
 */
package fr.dratetro.manager.purchaseManager;

import co.belrovel.android.models.Offer;

import fr.dratetro.businessLayer.LKNetworkError;
import fr.dratetro.manager.LKManagerObserver;
import fr.dratetro.model.LKIssuePurchaseInfo;

import java.io.Serializable;
import java.lang.ref.WeakReference;

public class LKPurchaseIssueManagerObserver extends LKManagerObserver {

    /**
     * Held weakly so a registered observer does not keep its callback alive.
     */
    private final WeakReference<PurchaseIssueCallback> listenerRef;

    public LKPurchaseIssueManagerObserver(PurchaseIssueCallback listener) {
        this.listenerRef = new WeakReference<PurchaseIssueCallback>(listener);
    }

    public static void notifyIssuePurchaseCancelled(LKIssuePurchaseInfo purchaseInfo) {

        LKPurchaseIssueManagerObserver ob = new LKPurchaseIssueManagerObserver(null);
        ob.sendNotification("LKNotificationPurchaseIssueDidCancel", purchaseInfo, null);
    }

    public static void notifyIssuePurchaseFailed(LKIssuePurchaseInfo purchaseInfo, LKNetworkError networkError) {

        LKPurchaseIssueManagerObserver ob = new LKPurchaseIssueManagerObserver(null);
        ob.sendNotification("LKNotificationPurchaseIssueDidFail", purchaseInfo, networkError);
    }

    public static void notifyIssuePurchaseSucceeded(LKIssuePurchaseInfo purchaseInfo) {

        LKPurchaseIssueManagerObserver ob = new LKPurchaseIssueManagerObserver(null);
        ob.sendNotification("LKNotificationPurchaseIssueDidSuccess", purchaseInfo, null);
    }

    public static void notifyOfferPurchaseCancelled(Offer offer) {

        LKPurchaseIssueManagerObserver ob = new LKPurchaseIssueManagerObserver(null);
        ob.sendNotification("LKNotificationPurchaseOfferDidCancel", offer, null);
    }

    public static void notifyOfferPurchaseFailed(Offer offer, LKNetworkError networkError) {

        LKPurchaseIssueManagerObserver ob = new LKPurchaseIssueManagerObserver(null);
        ob.sendNotification("LKNotificationPurchaseOfferDidFail", offer, networkError);
    }

    public static void notifyOfferPurchaseSucceeded(Offer offer) {

        LKPurchaseIssueManagerObserver ob = new LKPurchaseIssueManagerObserver(null);
        ob.sendNotification("LKNotificationPurchaseOfferDidSuccess", offer, null);
    }

    /**
     * Carries no payload or error; the callback's onWillPurchaseOffer takes no arguments.
     */
    public static void notifyWillPurchaseOffer() {

        LKPurchaseIssueManagerObserver ob = new LKPurchaseIssueManagerObserver(null);
        ob.sendNotification("LKNotificationWillPurchaseOffer", null, null);
    }

    @Override
    public void onNotification(String name, Serializable object, LKNetworkError networkError) {

        // The weak reference is read again for each call; the null check only guards the moment of
        // the check.
        if ((this.listenerRef != null) && (this.listenerRef.get() != null)) {

            if (name.equalsIgnoreCase("LKNotificationPurchaseIssueDidSuccess")) {
                this.listenerRef.get().onIssuePurchaseSucceeded((LKIssuePurchaseInfo) object);
            } else if (name.equalsIgnoreCase("LKNotificationPurchaseIssueDidCancel")) {
                this.listenerRef.get().onIssuePurchaseCancelled((LKIssuePurchaseInfo) object);
            } else if (name.equalsIgnoreCase("LKNotificationPurchaseIssueDidFail")) {
                this.listenerRef.get().onIssuePurchaseFailed((LKIssuePurchaseInfo) object, networkError);
            } else if (name.equalsIgnoreCase("LKNotificationPurchaseOfferDidSuccess")) {
                this.listenerRef.get().onOfferPurchaseSucceeded((Offer) object);
            } else if (name.equalsIgnoreCase("LKNotificationPurchaseOfferDidCancel")) {
                this.listenerRef.get().onOfferPurchaseCancelled((Offer) object);
            } else if (name.equalsIgnoreCase("LKNotificationPurchaseOfferDidFail")) {
                this.listenerRef.get().onOfferPurchaseFailed((Offer) object, networkError);
            } else if (name.equalsIgnoreCase("LKNotificationWillPurchaseOffer")) {
                this.listenerRef.get().onWillPurchaseOffer();
            }
        }
    }

    @Override
    public String getNotificationName() {

        // Unlike the favorites observer, the name returned here is not the class name.
        return "LKNotificationPurchaseDomain";
    }

}

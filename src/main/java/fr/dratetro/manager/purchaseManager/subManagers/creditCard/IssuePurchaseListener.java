package fr.dratetro.manager.purchaseManager.subManagers.creditCard;

import fr.dratetro.manager.purchaseManager.PurchaseIssueCallback;

/** A listener of issue purchases paid by card: the issue outcomes of PurchaseIssueCallback. */
public interface IssuePurchaseListener extends PurchaseIssueCallback {
}

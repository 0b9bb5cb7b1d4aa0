package fr.dratetro.useCases.payment;

import android.content.Context;
import android.content.Intent;

import fr.dratetro.manager.purchaseManager.LKPurchaseIssueManager;

/**
 * The payment screen's intent (written from its caller, LKBaseReaderActivity): LKPaymentActivity with the purchase
 * type it reads from its "purchaseType" extra.
 */
public final class PaymentIntentFactory {
    private PaymentIntentFactory() {
    }

    public static Intent createIntent(Context context, LKPurchaseIssueManager.PurchaseType purchaseType) {
        Intent intent = new Intent(context, LKPaymentActivity.class);
        intent.putExtra("purchaseType", purchaseType);
        return intent;
    }
}

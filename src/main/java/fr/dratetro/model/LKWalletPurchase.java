/*
 * Wraps an in-app billing purchase as a model: the catalogue product id, a copy of the purchase
 * fields read from IabPurchase and the purchase signature. A separate nested Data type holds an
 * order id and status parsed from JSON, and convertJSONArray builds a list of those, not of
 * purchases. The two nested types are filled independently.
 */
package fr.dratetro.model;

import fr.dratetro.utils.IabHelperBilling.IabPurchase;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class LKWalletPurchase extends LKModel {

    public String lekioskProductId;
    public LKWalletPurchaseData data;
    public String signature;

    /**
     * The purchase must be non-null: it is read both for the data copy and for the signature.
     */
    public LKWalletPurchase(IabPurchase iabPurchase, String lekioskProductId) {
        super();

        this.lekioskProductId = lekioskProductId;
        this.data = new LKWalletPurchaseData(iabPurchase);
        this.signature = iabPurchase.getSignature();
    }

    /**
     * Order id and status read from JSON; unrelated to LKWalletPurchaseData, which is filled from
     * the billing purchase.
     */
    public static class Data implements Serializable {

        private String orderId;
        private boolean status;

        public String getOrderId() {
            return this.orderId;
        }

        public boolean getStatus() {
            return this.status;
        }

        public Data(JSONObject jsonObject) {

            // With null JSON the order id stays null and the status false.
            if (jsonObject == null)
                return;

            this.orderId = jsonObject.optString("orderId");
            this.status = jsonObject.optBoolean("status");

        }

        public Data() {
            super();
        }
    }

    /**
     * Copy of the purchase's getter values taken when the wallet purchase is built.
     */
    public static class LKWalletPurchaseData {

        public String purchaseOrderId;
        public String packageName;
        public String productSku;
        public long purchaseTime;
        public int purchaseState;
        public String purchaseToken;
        public String developerPayload;
        public boolean autoRenewing;

        public LKWalletPurchaseData(IabPurchase iabPurchase) {
            this.purchaseOrderId = iabPurchase.getPurchaseOrderId();
            this.packageName = iabPurchase.getPackageName();
            this.productSku = iabPurchase.getProductSku();
            this.purchaseTime = iabPurchase.getPurchaseTime();
            this.purchaseState = iabPurchase.getPurchaseState();
            this.purchaseToken = iabPurchase.getPurchaseToken();
            this.developerPayload = iabPurchase.getDeveloperPayload();
            this.autoRenewing = iabPurchase.isAutoRenewing();
        }
    }

    /**
     * Returns Data entries rather than LKWalletPurchase objects; a value that is not a JSONArray
     * gives an empty list, and entries that are not objects are skipped.
     */
    public static ArrayList<Data> convertJSONArray(Object jsonObject) {
        ArrayList<Data> values = new ArrayList<>();

        if (jsonObject == null || !(jsonObject instanceof JSONArray))
            return values;

        JSONArray jsonArray = ((JSONArray) jsonObject);

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonEntry = jsonArray.optJSONObject(i);

            if (jsonEntry == null)
                continue;

            Data value = new Data(jsonEntry);
            values.add(value);
        }

        return values;
    }

}

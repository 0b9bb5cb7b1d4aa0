/*
 * The constructor reads the purchase JSON once into final fields, and each getter returns one of
 * them. The signature is kept exactly as passed in.
 */
package fr.dratetro.utils.IabHelperBilling;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An in-app purchase as the billing service reports it: its purchase JSON and signature.
 */
public class IabPurchase {
    private final String mOrderId;
    private final String mPackageName;
    private final String mSku;
    private final long mPurchaseTime;
    private final int mPurchaseState;
    private final String mDeveloperPayload;
    private final String mToken;
    private final boolean mAutoRenewing;
    private final String mSignature;

    /**
     * Only text that is not a JSON object throws. Missing keys fall back to the opt defaults.
     */
    public IabPurchase(String jsonPurchaseInfo, String signature) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        // optString gives "" for an absent key, so the string getters return "" rather than null.
        mOrderId = o.optString("orderId");
        mPackageName = o.optString("packageName");
        // The SKU comes from the key "productId".
        mSku = o.optString("productId");
        // Absent numbers read as 0. optLong also converts a numeric string, so "42" gives 42.
        mPurchaseTime = o.optLong("purchaseTime");
        mPurchaseState = o.optInt("purchaseState");
        mDeveloperPayload = o.optString("developerPayload");
        // The token comes from the key "purchaseToken".
        mToken = o.optString("purchaseToken");
        // An absent key gives false.
        mAutoRenewing = o.optBoolean("autoRenewing");
        mSignature = signature;
    }

    public String getPurchaseOrderId() {
        return mOrderId;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getProductSku() {
        return mSku;
    }

    public long getPurchaseTime() {
        return mPurchaseTime;
    }

    public int getPurchaseState() {
        return mPurchaseState;
    }

    public String getDeveloperPayload() {
        return mDeveloperPayload;
    }

    public String getPurchaseToken() {
        return mToken;
    }

    public boolean isAutoRenewing() {
        return mAutoRenewing;
    }

    public String getSignature() {
        return mSignature;
    }
}

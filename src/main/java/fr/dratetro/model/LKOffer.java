/*
 * Subscription offer parsed from server JSON, with store and partner ids, display texts, regular
 * and trial prices and the subscription state. convertJSONArray builds one offer per object entry
 * of an array. The product id used for the store is the playStoreId when present, otherwise the
 * numeric offerId as text, which is also the catalogue product id.
 */
package fr.dratetro.model;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Model class representing an offer
 */

@Deprecated
public class LKOffer extends LKProduct {
    /**
     * After JSON parsing this is the empty string rather than null when the key is missing; it is
     * null only with the no-argument constructor.
     */
    @Nullable public String popinImageUrl = null;
    //region --- Properties

    public int offerId = 0;
    public String playStoreId = "";
    public String title = "";
    public String description = "";
    public String price = "";
    public double priceValue = 0;
    public String trialPrice = "";
    public double trialPriceValue = 0;
    public boolean trial = false;
    /**
     * No default, so it stays null with the no-argument constructor.
     */
    public String trialPeriod;
    public boolean isSubscribed = false;
    public String partnerId = "";
    public String googleId = "";

    //endregion --- Properties

    //region --- Lifecycle

    public LKOffer() {
        super();
    }

    public LKOffer(JSONObject jsonObject) {
        super();

        if (jsonObject == null)
            return;

        this.offerId = jsonObject.optInt("id");
        this.playStoreId = jsonObject.optString("playStoreId");
        this.trial = jsonObject.optBoolean("trial", false);
        // optDouble returns NaN when the key is missing or not numeric, not 0.
        this.priceValue = jsonObject.optDouble("priceValue");
        this.price = jsonObject.optString("price");
        this.trialPriceValue = jsonObject.optDouble("trialPriceValue");
        this.trialPrice = jsonObject.optString("trialPrice");
        this.trialPeriod = jsonObject.optString("trialPeriod");
        // Title and description fall back to "Forfait Premium" only when the key is missing.
        this.title = jsonObject.optString("title", "Forfait Premium");
        this.description = jsonObject.optString("description", "Forfait Premium");
        this.isSubscribed = jsonObject.optBoolean("isSubscribed", false);
        this.partnerId = jsonObject.optString("partnerId");
        this.popinImageUrl = jsonObject.optString("popinImageUrl");
        this.googleId = jsonObject.optString("googleId");
    }

    //endregion --- Lifecycle

    //region --- JSON

    public static ArrayList<LKOffer> convertJSONArray(JSONArray jsonObject) {
        ArrayList<LKOffer> values = new ArrayList<>();

        // A null array gives an empty list; non-object entries are skipped below.
        if (jsonObject == null)
            return values;

        for (int i = 0; i < jsonObject.length(); i++) {
            JSONObject entry = jsonObject.optJSONObject(i);

            if (entry == null)
                continue;

            LKOffer concreteValue = new LKOffer(entry);
            values.add(concreteValue);
        }

        return values;
    }

    //endregion --- JSON

    //region --- Overrides

    @Override
    public String googleWalletProductId() {
        // Falls back to the catalogue id, e.g. playStoreId "" and offerId 42 give "42".
        return (this.playStoreId == null || this.playStoreId.isEmpty()) ? this.lekioskProductId() : this.playStoreId;
    }

    @Override
    public String lekioskProductId() {
        // The numeric offer id as text; 0 when the JSON had no id.
        return String.valueOf(this.offerId);
    }

    //endregion --- Overrides

    //region --- Conveniences

    @Override
    public String toString() {
        return String.format("<LKOffer offerId=%d>", this.offerId);
    }

    //endregion --- Conveniences
}

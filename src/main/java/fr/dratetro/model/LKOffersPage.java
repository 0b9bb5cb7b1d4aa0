/*
 * Offers page parsed from a JSON object: the two page URLs and the list of offers built by
 * LKOffer.convertJSONArray.
 */
package fr.dratetro.model;

import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

public class LKOffersPage extends LKModel {

    public @Nullable
    List<LKOffer> offers;

    public String offerPageUrl;
    public String lightOfferPageUrl;

    public LKOffersPage(Object jsonObject) {
        super();

        // Any other argument leaves every field null; with a JSONObject, offers is always a list,
        // empty when the "offers" array is missing.
        if (jsonObject != null && jsonObject instanceof JSONObject) {
            JSONObject jsonOfferPageObject = (JSONObject) jsonObject;

            this.offerPageUrl = jsonOfferPageObject.optString("offerPageUrl");
            this.lightOfferPageUrl = jsonOfferPageObject.optString("lightOfferPageUrl");
            this.offers = LKOffer.convertJSONArray(jsonOfferPageObject.optJSONArray("offers"));
        }
    }

}

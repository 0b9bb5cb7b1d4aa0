/*
 * Stores a saved credit card, built either from direct values or from a server JSON object, and
 * turns it back into a map for sending. The JSON constructor and convertJSONArray read the same
 * key names that jsonRepresentation writes, apart from the extra "saved" flag. Fields default to 0
 * or the empty string, and those defaults are treated as absent when the map is built. toString
 * returns a fixed tag and includes none of the card's values.
 */
package fr.dratetro.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A class to save information about credit card
 */

public class LKCreditCard extends LKModel {
    //region --- Properties

    private static final long serialVersionUID = 0L;

    /**
     * An id of 0 means the card has no server id and causes "id" to be omitted from
     * jsonRepresentation.
     */
    public int creditCardId = 0;
    public String creditCardNumber = "";
    public String creditCardName = "";
    public int expirationMonth = 0;
    public int expirationYear = 0;
    /**
     * Crypto and number are sent only when non-empty.
     */
    public String creditCardCrypto = "";

    //endregion --- Properties

    //region --- Lifecycle

    public LKCreditCard(String creditCardNumber, int expirationMonth, int expirationYear, String creditCardCrypto) {
        super();

        this.creditCardNumber = creditCardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.creditCardCrypto = creditCardCrypto;
    }

    public LKCreditCard(JSONObject jsonObject) {
        super();

        if (jsonObject == null)
            return;

        // Missing keys give 0 from optInt and the empty string from optString, matching the field
        // defaults.
        this.creditCardId = jsonObject.optInt("id");
        this.creditCardNumber = jsonObject.optString("numbers");
        this.expirationMonth = jsonObject.optInt("month");
        this.expirationYear = jsonObject.optInt("year");
        this.creditCardCrypto = jsonObject.optString("crypto");
        this.creditCardName = jsonObject.optString("cardHolder");

    }

    //endregion --- Lifecycle

    //region --- JSON

    @Override
    public Map jsonRepresentation() {
        // Builds a raw map with every numeric value written as a string; zero or negative id, year
        // and month are omitted, e.g. id 0, month 7, year 2030 give "month" "7" and "year" "2030"
        // with no "id".
        Map creditCardMap = new HashMap();

        if (this.creditCardId> 0)
            creditCardMap.put("id", "" + this.creditCardId);
        // Crypto and number are dropped when null or empty.
        if (this.creditCardCrypto != null && !this.creditCardCrypto.isEmpty())
            creditCardMap.put("crypto", this.creditCardCrypto);
        if (this.creditCardNumber != null && !this.creditCardNumber.isEmpty())
            creditCardMap.put("numbers", this.creditCardNumber);
        if (this.expirationYear > 0)
            creditCardMap.put("year", "" + this.expirationYear);
        if (this.expirationMonth > 0)
            creditCardMap.put("month", "" + this.expirationMonth);
        // The card holder is added only when non-empty; the leading concatenation leaves the
        // string unchanged.
        if (this.creditCardName!= null && !this.creditCardName.isEmpty())
            creditCardMap.put("cardHolder", "" + this.creditCardName);

        // Added unconditionally, so every map this returns carries "saved" "true".
        creditCardMap.put("saved", "true");

        return creditCardMap;
    }

    public static ArrayList<LKCreditCard> convertJSONArray(Object jsonObject) {
        ArrayList<LKCreditCard> creditCards = new ArrayList<>();

        // Anything that is not a JSONArray yields an empty list, never null.
        if (jsonObject == null || !(jsonObject instanceof JSONArray)) {
            return creditCards;
        }

        JSONArray jsonArray = (JSONArray) jsonObject;

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonProfile;
            jsonProfile = jsonArray.optJSONObject(i);

            // Entries that are not JSON objects are skipped, so the result can be shorter than the
            // array.
            if (jsonProfile != null) {
                LKCreditCard creditCard = new LKCreditCard(jsonProfile);
                creditCards.add(creditCard);
            }
        }
        return creditCards;
    }

    //endregion --- JSON

    //region -- Helpers

    public LKCreditCard(int creditCardId, String creditCardNumber, int expirationMonth, int expirationYear, String creditCardCrypto, String creditCardName) {
        // Sets every field, including the id and holder name that the four-argument constructor
        // leaves at their defaults.
        super();

        this.creditCardId = creditCardId;
        this.creditCardNumber = creditCardNumber;
        this.expirationMonth = expirationMonth;
        this.expirationYear = expirationYear;
        this.creditCardCrypto = creditCardCrypto;
        this.creditCardName = creditCardName;
    }

    @Override
    public String toString() {
        return "<LKCreditCard>";
    }

    //endregion -- Helpers
}

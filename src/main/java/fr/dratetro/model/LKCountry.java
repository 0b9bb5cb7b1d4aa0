package fr.dratetro.model;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * `LKCountry` represents a Country available in one of the back office.
 */
public class LKCountry extends LKModel {
    private static final long serialVersionUID = 0L;

    public static final int FranceID = 1;
    public static final int UnitedKingdomID = 2;

    public static final String France = "fr";
    public static final String UnitedKingdom = "uk";

    /**
     * Country ID in the back office.
     */
    public int countryId = UnitedKingdomID;

    /**
     * Name of the country
     */
    public String name = "";

    /**
     * Country code
     */
    public String code = UnitedKingdom;

    /**
     * URL of the country flag
     */
    public String flagUrl = "";

    /**
     * Language code
     */
    public String language = UnitedKingdom;

    /**
     * Publication types
     */
    public ArrayList<LKPublicationType> publicationTypes = new ArrayList<LKPublicationType>();

    /**
     * Categories of the country.
     */
    public ArrayList<LKCategory> categories = new ArrayList<LKCategory>();

    /**
     * The default is no country.
     */
    public LKCountry() {
    }

    public static ArrayList<LKCountry> convertJSONArray(Object obj) {
        ArrayList<LKCountry> returned = new ArrayList<LKCountry>();
        if (obj == null || obj instanceof JSONArray == false)
            return returned;

        JSONArray jsonArray = (JSONArray) obj;
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject jsonObject = jsonArray.optJSONObject(i);
            if (jsonObject != null) {
                LKCountry country = new LKCountry(jsonObject);
                returned.add(country);
            }
        }
        return returned;
    }

    /**
     * Return the locale for the language + code.
     *
     * @return the default locale (fr) if there is no code or language or the locale for the language and code.
     */
    public Locale getLocale() {
        if (code == null || language == null)
            return new Locale("fr", "fr");

        if (code.equals(UnitedKingdom))
            return Locale.UK;
        else
            return new Locale(language, code);
    }

    /**
     * Get as a short summary.
     *
     * @return `<LKCountry>`
     */
    public String toString() {
        return "<LKCountry>";
    }

    /**
     * Create a country from a JSON object.
     *
     * @param obj The JSONObject where to take the information.
     */
    public LKCountry(Object obj) {
        if (obj == null || obj instanceof JSONObject == false)
            return;

        JSONObject json = (JSONObject) obj;
        countryId = json.optInt("storeId", 1);
        name = json.optString("name", "");
        code = json.optString("code", France);
        flagUrl = json.optString("flag");
        language = json.optString("language", France);
        publicationTypes = LKPublicationType.convertJSONArray(json.optJSONArray("publicationTypes"));
        categories = LKCategory.convertJSONArray(json.optJSONArray("categories"));
    }

}

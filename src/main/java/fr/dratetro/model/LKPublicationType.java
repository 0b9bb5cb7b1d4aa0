package fr.dratetro.model;

import fr.dratetro.R;
import fr.dratetro.utils.LKLocalizedString;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class LKPublicationType extends LKModel {
    private static final long serialVersionUID = 0L;

    /**
     * Maps the numeric "publicationTypeId" to a constant. The numbers must stay in step with
     * get(LKPublicationTypeId) and getPublicationTypeIdValue.
     */
    public enum LKPublicationTypeId {
        LKPublicationTypeIdUnknown(0),
        LKPublicationTypeIdMagazines(1),
        LKPublicationTypeIdComics(2);

        private final int _pubType;
        LKPublicationTypeId(int pubType) {
            this._pubType = pubType;
        }

        public int getValue() {
            return _pubType;
        }

        private static final Map<Integer, LKPublicationTypeId> lookup = new HashMap<Integer, LKPublicationTypeId>();

        static {
            for (LKPublicationTypeId s : EnumSet.allOf(LKPublicationTypeId.class))
                lookup.put(s.getValue(), s);
        }

        /**
         * Unknown numbers, 0 included, give LKPublicationTypeIdUnknown, never null.
         */
        public static LKPublicationTypeId get(int value) {
            return lookup.containsKey(value) ? lookup.get(value): LKPublicationTypeIdUnknown;
        }

        /**
         * Reverse of get(int). Any argument other than Unknown or Magazines, including null,
         * yields 2.
         */
        public static int get(LKPublicationTypeId pubType) {
            if(pubType == LKPublicationTypeIdUnknown) {
                return 0;
            } else if(pubType == LKPublicationTypeIdMagazines) {
                return 1;
            } else {
                return 2;
            }
        }

        /**
         * Localized label. Any constant other than Magazines or Comics shows the Unknown label.
         */
        public String toString() {
            if(this == LKPublicationTypeIdMagazines) {
                return LKLocalizedString.getString2(R.string.publicationType_Mag);
            } else if(this == LKPublicationTypeIdComics) {
                return LKLocalizedString.getString2(R.string.publicationType_Comic);
            } else {
                return LKLocalizedString.getString2(R.string.publicationType_Unknown);
            }
        }

        public LKPublicationType getPublicationType () {
            return new LKPublicationType(this);
        }
    }

    /**
     * Defaults to Magazines, unlike LKPublication, which defaults to Unknown.
     */
    public LKPublicationTypeId publicationTypeId = LKPublicationTypeId.LKPublicationTypeIdMagazines;
    public String name = "";

    /**
     * Initialize an instance of a LKPublicationType object with a predefined value.
     * @param pubTypeId instance of LKPublicationTypeId.
     */
    public LKPublicationType(LKPublicationTypeId pubTypeId) {
        this.publicationTypeId = pubTypeId;
    }

    /**
     * Initialize a Publication Type object with values from a JSON object.
     * @param data The JSON object that contains the data to assign to the publication type.
     */
    public LKPublicationType(JSONObject data) {
        // data must not be null. A missing or unrecognized id gives Unknown, and a missing name
        // gives "".
        this.publicationTypeId = LKPublicationTypeId.get(data.optInt("publicationTypeId"));
        this.name = data.optString("name");
    }

    /**
     * Convert a JSON array containing publication types into an array list of publication type instances.
     * @param response JSON array that contains publication type objects.
     * @return array list of publication type instances.
     */
    public static ArrayList<LKPublicationType> convertJSONArray(JSONArray response) {
        ArrayList<LKPublicationType> list = new ArrayList<LKPublicationType>();
        // A null array gives an empty list. Entries that are not objects are skipped.
        if (response == null) {
            return list;
        }
        for (int i = 0 ; i < response.length(); i++) {
            JSONObject obj = response.optJSONObject(i);
            if (obj != null) {
                list.add(new LKPublicationType(obj));
            }
        }
        return list;
    }

    /**
     * Get the display name based on the current publication type.
     * @return String that represents the name of the publication type.
     */
    public String getDisplayName() {
        // Every type except Comics, Unknown included, shows the magazines tab title.
        String rTitle = LKLocalizedString.getString2(R.string.library_magasines_tab_title);

        if(this.publicationTypeId == LKPublicationTypeId.LKPublicationTypeIdComics) {
            rTitle = LKLocalizedString.getString2(R.string.library_bd_tab_title);
        }

        return rTitle;
    }

    /**
     * A null publicationTypeId throws NullPointerException from the switch.
     */
    public String getPublicationTypeIdValue () {
        switch (publicationTypeId) {
            case LKPublicationTypeIdComics:
                return String.valueOf(2);
            case LKPublicationTypeIdMagazines:
                return String.valueOf(1);
            default:
                return String.valueOf(0);
        }
    }

    public String toString() {
        return "<LKPublicationType>";
    }
}

/*
 * Models a publication with its title, price, type, frequency, availability and issues. It can be
 * built empty, from an LKIssue, or from a JSON object, and getJSONObjectFromPublication writes it
 * back using the same keys. The nested frequency enum converts between constants, their int values
 * and localized labels, and it also decodes old positional ids. Equality and hashing depend only
 * on publicationId.
 */
package fr.dratetro.model;

import androidx.annotation.NonNull;

import co.belrovel.android.models.LKPublicationInterface;
import co.belrovel.android.models.PublicationAvailability;
import co.belrovel.android.models.PublicationAvailabilityStatus;

import comparators.ReleaseDateComparator;
import fr.dratetro.R;
import fr.dratetro.model.LKPublicationType.LKPublicationTypeId;
import fr.dratetro.utils.DateConverter;
import fr.dratetro.utils.LKLocalizedString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class LKPublication extends LKModel implements LKPublicationInterface {
    private static final long serialVersionUID = 0L;

    public int publicationId = 0;
    public LKPublicationType.LKPublicationTypeId publicationTypeId = LKPublicationType.LKPublicationTypeId.LKPublicationTypeIdUnknown;
    public String title = "";
    public String publicationDescription = "";
    public boolean isFree = false;
    public LKPublicationFrequency frequency = LKPublicationFrequency.LKPublicationFrequencyUnknown;
    public int creditPrice = 0;
    public int mediaPageId = 0;
    public String logoUrl1;
    public String logoUrlFull;
    public boolean zoomMaxi = false;
    public PublicationAvailability availability;

    public String urlFormattedTitle;
    /**
     * Starts as an empty list, but the JSON constructor replaces it with the result of
     * LKIssue.convertJSONArray.
     */
    public ArrayList<LKIssue> issues = new ArrayList<>();
    /** Its state in the library's edition (selection) mode. */
    public fr.dratetro.useCases.library.LKLibraryEditionModeState editionModeState =
        fr.dratetro.useCases.library.LKLibraryEditionModeState.EDITION_MODE_DEFAULT;

    /**
     * Each constant's int is the key used by get() and the value written out as frequencyId.
     * Declaration order is a separate contract used by getFromOldApi, so reordering or inserting
     * constants changes how old ids decode.
     */
    public enum LKPublicationFrequency {
        LKPublicationFrequencyUnknown(0),
        LKPublicationFrequencyDaily(1),
        LKPublicationFrequencyWeekly(7),
        LKPublicationFrequencyFortnightly(15),
        LKPublicationFrequencyMonthly(30),
        LKPublicationFrequencyQuarterly(91),
        LKPublicationFrequencyHalfYearly(182),
        LKPublicationFrequencyYearly(365),
        LKPublicationFrequencyBiMonthly(60),
        LKPublicationFrequencyBiWeekly(3),
        LKPublicationFrequencyFourMonthly(121);

        private final int _frequency;
        LKPublicationFrequency(int frequency) {
            this._frequency = frequency;
        }

        public int getValue() {
            return _frequency;
        }

        private static final Map<Integer, LKPublicationFrequency> lookup = new HashMap<Integer, LKPublicationFrequency>();

        static {
            // Fills the lookup map once, when the class loads. Every value is distinct, so each
            // constant gets its own key.
            for (LKPublicationFrequency s : EnumSet.allOf(LKPublicationFrequency.class))
                lookup.put(s.getValue(), s);
        }

        /**
         * A value with no constant maps to Unknown. For example, get(30) gives Monthly and get(2)
         * gives Unknown.
         */
        public static LKPublicationFrequency get(int value) {
            return lookup.containsKey(value) ? lookup.get(value): LKPublicationFrequencyUnknown;
        }

        // Old API frequency ids are positions in the enum's declaration order.
        public static LKPublicationFrequency getFromOldApi(int value) {
            // Index 0 and anything outside 1..10 give Unknown. For example, 4 gives Monthly, 10
            // gives FourMonthly and 11 gives Unknown.
            return value > 0 && value < LKPublicationFrequency.values().length ? LKPublicationFrequency.values()[value] : LKPublicationFrequencyUnknown;
        }

        /**
         * Returns getValue() for each known constant, and 0 for null or Unknown. Feeding the
         * result back into get() gives the same constant, for example Quarterly gives 91, and
         * get(91) gives Quarterly.
         */
        public static int getTitleFromFrequencyPublication(@Nullable LKPublicationFrequency frequencyPublication) {
            if (frequencyPublication == null) {
                return 0;
            }
            switch (frequencyPublication) {
                case LKPublicationFrequencyDaily:
                    return LKPublicationFrequencyDaily.getValue();
                case LKPublicationFrequencyWeekly:
                    return LKPublicationFrequencyWeekly.getValue();
                case LKPublicationFrequencyFortnightly:
                    return LKPublicationFrequencyFortnightly.getValue();
                case LKPublicationFrequencyMonthly:
                    return LKPublicationFrequencyMonthly.getValue();
                case LKPublicationFrequencyQuarterly:
                    return LKPublicationFrequencyQuarterly.getValue();
                case LKPublicationFrequencyHalfYearly:
                    return LKPublicationFrequencyHalfYearly.getValue();
                case LKPublicationFrequencyYearly:
                    return LKPublicationFrequencyYearly.getValue();
                case LKPublicationFrequencyBiMonthly:
                    return LKPublicationFrequencyBiMonthly.getValue();
                case LKPublicationFrequencyBiWeekly:
                    return LKPublicationFrequencyBiWeekly.getValue();
                case LKPublicationFrequencyFourMonthly:
                    return LKPublicationFrequencyFourMonthly.getValue();
                default:
                    return 0;
            }
        }

        /**
         * Maps each known frequency to its localized label and gives an empty string for Unknown.
         * The argument is switched on directly, so it must be non-null.
         */
        public static String getTitleFromPublicationFrequency(LKPublicationFrequency frequencyPublication) {
            switch (frequencyPublication) {
                case LKPublicationFrequencyDaily:
                    return LKLocalizedString.getString2(R.string.common_daily);
                case LKPublicationFrequencyWeekly:
                    return LKLocalizedString.getString2(R.string.common_weekly);
                case LKPublicationFrequencyFortnightly:
                    return LKLocalizedString.getString2(R.string.common_twiceMonthly);
                case LKPublicationFrequencyMonthly:
                    return LKLocalizedString.getString2(R.string.common_monthly);
                case LKPublicationFrequencyQuarterly:
                    return LKLocalizedString.getString2(R.string.common_quarterly);
                case LKPublicationFrequencyHalfYearly:
                    return LKLocalizedString.getString2(R.string.common_biannual);
                case LKPublicationFrequencyYearly:
                    return LKLocalizedString.getString2(R.string.common_yearly);
                case LKPublicationFrequencyBiMonthly:
                    return LKLocalizedString.getString2(R.string.common_biMonthly);
                case LKPublicationFrequencyBiWeekly:
                    return LKLocalizedString.getString2(R.string.common_biWeekly);
                case LKPublicationFrequencyFourMonthly:
                    return LKLocalizedString.getString2(R.string.common_fourMonthly);
                default:
                    return "";
            }
        }
    }

    /**
     * Leaves every field at its declared default.
     */
    public LKPublication() {}

    /**
     * Create a LKPublication object from the properties of an LKIssue
     * @param issue instance of the LKIssue Class.
     */
    public LKPublication (LKIssue issue) {
        // A null issue keeps the defaults. Otherwise only the id, type and title are copied;
        // frequency, price and the issue list stay at their defaults.
        if (issue == null) {
            return;
        }

        this.publicationId = issue.publicationId;
        this.publicationTypeId = issue.publicationTypeId;
        this.title = issue.title;
    }

    public LKPublication (JSONObject data) {
        if (data == null) {
            return;
        }

        // The opt* getters return 0, false or an empty string for missing keys, so absent fields
        // never raise an error.
        this.publicationId = data.optInt("publicationId");
        this.title = data.optString("title");
        this.publicationDescription = data.optString("description");
        this.isFree = data.optBoolean("isFree");
        this.creditPrice = data.optInt("creditPrice");
        this.zoomMaxi = data.optBoolean("zoomMaxi");
        // Type ids without a matching constant become Unknown.
        this.publicationTypeId = LKPublicationTypeId.get(data.optInt("publicationTypeId"));
        // Reads frequencyId as the constant's value, for example 7 for weekly. The two-argument
        // constructor later overwrites this with the old positional meaning.
        this.frequency = LKPublicationFrequency.get(data.optInt("frequencyId"));
        this.logoUrl1 = data.optString("logoUrl1");
        this.logoUrlFull = data.optString("logoUrlFull");
        this.issues = LKIssue.convertJSONArray(data.optJSONArray("issues"));
        JSONObject availabilityJson = data.optJSONObject("availability");
        if (availabilityJson != null) {
            // Availability is only built when an "availability" object is present; otherwise the
            // field stays null.
            availability = new PublicationAvailability(
                    DateConverter.parse(availabilityJson.optString("endDate")),
                    PublicationAvailabilityStatus.Companion.get(availabilityJson.optInt("status")),
                    availabilityJson.optBoolean("displayHomePageBanner")
            );
        }

        // A single "issue" is used when no "issues" list was given.
        if (data.has("issue")) {
            // The lone issue is added only when the parsed list is empty. If "issues" already had
            // entries, "issue" is ignored.
            if (this.issues != null && this.issues.size() == 0) {
                LKIssue issue = new LKIssue(data.optJSONObject("issue"));
                // Links the issue back to this publication when its own parsing did not set one.
                if (issue.publication == null) {
                    issue.publication = this;
                }
                this.issues.add(issue);
            }
        }
    }

    /**
     * Constructor using the old backend frequencies.
     *
     * @param data JSONObject with the publication values.
     * @param isNotYetMigrated unused; only selects this constructor.
     */
    public LKPublication(JSONObject data, Boolean isNotYetMigrated) {
        // Runs the full single-argument parse first, then replaces only the frequency. For
        // example, frequencyId 7 first becomes Weekly, then values()[7], which is Yearly.
        this(data);
        if (data == null) {
            return;
        }

        this.frequency = LKPublicationFrequency.getFromOldApi(data.optInt("frequencyId"));
    }

    /**
     * Any subclass instance with the same publicationId is equal, including an
     * LKPublicationSelectable.
     */
    public boolean equals(Object obj) {
        return obj != null && obj instanceof LKPublication && this.publicationId == ((LKPublication) obj).publicationId;
    }

    /**
     * Uses the id directly, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return this.publicationId;
    }

    public String toString() {
        return "<LKPublication>";
    }

    /**
     * A null list counts as zero issues.
     */
    public int getIssuesCount() {
        return this.issues != null ? this.issues.size() : 0;
    }

    public LKIssue getLastIssueByReleaseDate () {
        // Sorts a copy, so the order of this.issues is left unchanged. The first element under
        // ReleaseDateComparator is returned, or null when there are no issues.
        ArrayList<LKIssue> copiedIssues = new ArrayList<>();
        copiedIssues.addAll(issues);
        if (copiedIssues.size() > 0) {
            Collections.sort(copiedIssues, new ReleaseDateComparator());
            return copiedIssues.get(0);
        }
        return null;
    }

    @Override
    @NonNull
    public String getTitle() { return this.title; }
    /**
     * Always returns an empty string.
     */
    @Override
    public String getTrimmedLogoUrl() { return ""; }
    @Override
    @Nullable
    public String getLogoUrl1() {
        return logoUrl1;
    }

    /**
     * Returns null for a null publication. The keys match those read by the single-argument
     * constructor, so its output can be parsed back.
     */
    public static JSONObject getJSONObjectFromPublication(LKPublication publication) throws JSONException {
        if (publication == null) {
            return null;
        }

        JSONObject data = new JSONObject();
        data.put("publicationId", publication.publicationId);
        data.put("title", publication.title);
        data.put("description", publication.publicationDescription);
        data.put("isFree", publication.isFree);
        data.put("creditPrice", publication.creditPrice);
        data.put("zoomMaxi", publication.zoomMaxi);
        // Writes the type as 0, 1 or 2 using the enum-to-int overload of get.
        data.put("publicationTypeId", LKPublicationTypeId.get(publication.publicationTypeId));
        // Writes the frequency's value, for example 30 for monthly. This is the form that get()
        // reads back in the single-argument constructor.
        data.put("frequencyId", LKPublicationFrequency.getTitleFromFrequencyPublication(publication.frequency));
        if (publication.availability != null) {
            JSONObject availability = new JSONObject();
            // Each availability subkey is written only when its value is non-null, so the nested
            // object may be empty.
            if (publication.availability.getStatus() != null) {
                availability.put("status", publication.availability.getStatus().getValue());
            }
            if (publication.availability.getEndDate() != null) {
                availability.put("endDate", DateConverter.format(publication.availability.getEndDate()));
            }
            if (publication.availability.getDisplayHomepageBanner() != null) {
                availability.put("displayHomePageBanner", publication.availability.getDisplayHomepageBanner());
            }
            data.put("availability", availability);
        }

        JSONArray issuesJSONList = new JSONArray();
        for (int i = 0; i < publication.issues.size(); i++) {
            // Each issue serializes itself through getJSONObject, so subclasses such as
            // LKReadingIssue add their own keys.
            issuesJSONList.put(publication.issues.get(i).getJSONObject());
        }

        // The "issues" key is omitted when the publication has no issues.
        if (issuesJSONList.length() > 0) {
            data.put("issues", issuesJSONList);
        }
        return data;
    }

    /**
     * Convert JSON array containing publications into an array list of publications.
     * @param response JSON array containing publications objects.
     * @return array list of publication objects.
     */
    public static ArrayList<LKPublication> convertJSONArray(Object response) {
        ArrayList<LKPublication> list = new ArrayList<LKPublication>();
        // Anything other than a JSONArray, including null, gives an empty list. Elements that are
        // not JSON objects are skipped.
        if (response instanceof JSONArray) {
            JSONArray array = (JSONArray) response;
            for (int i = 0 ; i < array.length(); i++) {
                JSONObject obj = array.optJSONObject(i);
                if (obj != null) {
                    list.add(new LKPublication(obj));
                }
            }
        }
        return list;
    }
}

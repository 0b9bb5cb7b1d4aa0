/*
 * Search filter holding a date range, the publications to search in and a sort order. Two nested
 * enums carry integer codes with lookup maps filled in static blocks, so stored codes map back to
 * a constant, with unknown codes falling back to relevance or no date filter. Each enum also maps
 * constants to fixed text labels. convertToListOfPublicationId turns the selected publications
 * into their ids as strings.
 */
package fr.dratetro.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Filter to refine search parameters
 */

public class LKSearchArticleFilter implements Serializable {

    /**
     * Null with the no-argument constructor until setDate is called.
     */
    private LKDateFilter date;

    /**
     * An empty list with the no-argument constructor; the other constructor stores the given
     * reference as is, null included.
     */
    private List<LKPublication> publicationList;

    /**
     * No constructor sets it, so it stays null until setSortType.
     */
    private LKArticleSortType sortType;

    //region --- Enum

    public enum LKArticleSortType {
        BY_RELEVANCE(0),
        BY_DATE(1);

        private final int value;
        /**
         * Filled once in the static block below from every constant's code.
         */
        private static final Map<Integer, LKArticleSortType> lookup = new HashMap<Integer, LKArticleSortType>();

        static {
            for (LKArticleSortType s : EnumSet.allOf(LKArticleSortType.class))
                lookup.put(s.getValue(), s);
        }

        LKArticleSortType(int value) {
            this.value = value;
        }

        /**
         * Unknown codes fall back to relevance, e.g. get(5) returns BY_RELEVANCE.
         */
        public static LKArticleSortType get(int code) {
            if (!lookup.containsKey(code)) {
                return BY_RELEVANCE;
            }
            return lookup.get(code);
        }

        /**
         * Null or any other value gives "None".
         */
        public static String getTrackingValue(LKArticleSortType sortType) {
            if (sortType== BY_RELEVANCE) {
                return "MostRelevant";
            } else if (sortType==BY_DATE) {
                return "Latest";
            }

            return "None";
        }

        public int getValue() {
            return this.value;
        }
    }

    public enum LKDateFilter {
        LKDateFilterNone(0),
        LKDateFilteLessThanOneWeek(1),
        LKDateFilterLessThanOneMonth(2),
        LKDateFilterLessThanOneYear(3);

        /**
         * Boxed Integer, so lookup keys are autoboxed ints.
         */
        private final Integer _dateFilter;
        private static final Map<Integer, LKDateFilter> lookup = new HashMap<>();

        static {
            for (LKDateFilter s : EnumSet.allOf(LKDateFilter.class))
                lookup.put(s.getValue(), s);
        }

        LKDateFilter(Integer value) {
            _dateFilter = value;
        }

        /**
         * Unknown codes fall back to no date filter, e.g. get(9) returns LKDateFilterNone.
         */
        public static LKDateFilter get(int code) {
            if (!lookup.containsKey(code)) {
                return LKDateFilterNone;
            }
            return lookup.get(code);
        }

        public Integer getValue() {
            return _dateFilter;
        }

        /**
         * Overload of get that turns a constant into its label rather than a code into a constant;
         * null gives "None".
         */
        public static String get(LKDateFilter sortType) {
            if (sortType==LKDateFilterNone) {
                return "None";
            } else if (sortType==LKDateFilteLessThanOneWeek) {
                return "LessThanOneWeek";
            } else if (sortType==LKDateFilterLessThanOneMonth) {
                return "LessThanOneMonth";
            } else if (sortType==LKDateFilterLessThanOneYear) {
                return "LessThanOneYear";
            }

            return "None";
        }
    }

    //endregion -- Enum

    //region --- Lifecycle

    public LKSearchArticleFilter() {
        // Date and sort type stay null here; only the publication list is initialised.
        this.publicationList = new ArrayList<>();
    }

    public LKSearchArticleFilter(LKDateFilter dateFilter, List<LKPublication> publicationList) {
        super();

        this.date = dateFilter;
        this.publicationList = publicationList;
    }

    //endregion --- Lifecycle

    //region Accessors

    public LKDateFilter getDate() {
        return date;
    }

    public void setDate(LKDateFilter date) {
        this.date = date;
    }

    public List<LKPublication> getPublicationList() {
        return publicationList;
    }

    public LKArticleSortType getSortType() {
        return sortType;
    }

    public void setSortType(LKArticleSortType sortType) {
        this.sortType = sortType;
    }

    //endregion Accessors

    //region --- Static methods

    public static List<String> convertToListOfPublicationId(List<LKPublication> publications) {
        // Null input gives null; otherwise ids in list order, e.g. publications with ids 12 and 7
        // give ["12", "7"].
        if (publications != null) {
            List<String> publicationIds = new ArrayList<>();

            for (int i = 0; i < publications.size(); i++) {
                publicationIds.add(Integer.toString(publications.get(i).publicationId));
            }

            return publicationIds;
        }

        return null;
    }

    //endregion --- Static methods
}

/*
 * Maps reader kinds to the integer codes -1, 0 and 1 and back. A lookup table is built once from
 * every constant, and any unknown code falls back to NO_ISSUE_READER.
 */
package fr.dratetro.manager.reader;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Reader specific types.
 */
public enum LKReaderType {
    NO_ISSUE_READER(-1), PDF_READER(0), SMART_READER(1);

    /**
     * Maps by identity instead of calling getValue, so anything other than the first two constants
     * yields 1.
     */
    public static int get(LKReaderType readerType) {
        if (readerType == NO_ISSUE_READER)
            return -1;
        if (readerType == PDF_READER)
            return 0;
        return 1;
    }

    private static final Map<Integer, LKReaderType> lookup = new HashMap<Integer, LKReaderType>();

    static {
        for (LKReaderType s : EnumSet.allOf(LKReaderType.class))
            lookup.put(s.getValue(), s);
    }

    private final int modeType;

    public static LKReaderType get(int iType) {
        if (lookup.containsKey(iType) == false) {
            return NO_ISSUE_READER;
        }
        return lookup.get(iType);
    }

    LKReaderType(int iType) {
        this.modeType = iType;
    }

    public int getValue() {
        return modeType;
    }

}

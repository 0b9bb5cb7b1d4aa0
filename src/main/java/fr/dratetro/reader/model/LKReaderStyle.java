/*
 * Maps integer style codes to reader styles through a map filled once, at class load, from the
 * value of every constant.
 */
package fr.dratetro.reader.model;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LKReaderStyle {

    WhiteReader(1001), blackReader(1002);

    public final int value;

    LKReaderStyle(int value) {
        this.value = value;
    }

    private static final Map<Integer, LKReaderStyle> lookup = new HashMap<Integer, LKReaderStyle>();

    static {
        for (LKReaderStyle s : EnumSet.allOf(LKReaderStyle.class)) {
            lookup.put(s.value, s);
        }
    }

    public static LKReaderStyle get(int readerStyle) {

        if (lookup.containsKey(readerStyle)) {
            return lookup.get(readerStyle);
        }

        // Unknown codes, such as 0, fall back to blackReader, so callers never get null.
        return LKReaderStyle.blackReader;
    }
}

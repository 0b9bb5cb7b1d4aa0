/*
 * Block layouts, each tied to an integer code, with a reverse lookup from code to constant.
 */
package fr.dratetro.model.articleBlock;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LKArticleBlockLayout {
    LayoutNone(0), SingleInternal1(100), SingleExternal1(101), MosaicHorizontal(200), MosaicQuadruple(203),
    MosaicTripleBigFirst(204), MosaicTripleBigLast(205);

    //region Properties
    public final int value;
    /**
     * The static block fills this once, keyed by value; each code is distinct, so each key maps to
     * one constant.
     */
    private static final Map<Integer, LKArticleBlockLayout> lookup = new HashMap<>();
    //endregion

    //region Init
    static {
        for (LKArticleBlockLayout p : EnumSet.allOf(LKArticleBlockLayout.class))
            lookup.put(p.value, p);
    }

    LKArticleBlockLayout(int theValue) {
        this.value = theValue;
    }
    //endregion

    //region Properties Accessors
    public static LKArticleBlockLayout get(int theValue) {
        // A code with no constant, such as 102, returns LayoutNone rather than null.
        return lookup.containsKey(theValue) ? lookup.get(theValue) : LayoutNone;
    }
    //endregion
}

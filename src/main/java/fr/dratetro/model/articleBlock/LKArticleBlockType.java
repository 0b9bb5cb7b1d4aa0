/*
 * Kinds of article block, each tied to an integer code, with a reverse lookup from code to
 * constant.
 */
package fr.dratetro.model.articleBlock;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

public enum LKArticleBlockType {
    /**
     * The codes are not contiguous: 10 is unused. ImageSingle and Mosaic sit at 100 and 200, the
     * same numbers as SingleInternal1 and MosaicHorizontal in LKArticleBlockLayout.
     */
    Unknown(0), SupTitle(1), Title(2), SubTitle(3), Introduction(4), Author(5), Lettrine(6),
    ParagrapheTitle(7), Lettrin(8), Paragraphe(9), Quote(11), Question(12), Response(13), QuoteAuthor(14),
    Theme(15), SubTheme(16), ImageSingle(100), Mosaic(200);

    //region Properties
    public final int value;
    private static final Map<Integer, LKArticleBlockType> lookup = new HashMap<>();
    //endregion

    //region Init
    static {
        for (LKArticleBlockType p: EnumSet.allOf(LKArticleBlockType.class))
            lookup.put(p.value, p);
    }

    LKArticleBlockType(int theValue) {
        this.value = theValue;
    }
    //endregion

    //region Properties Accessors
    public static LKArticleBlockType get(int theValue) {
            // Any code without a constant, such as 10, returns Unknown.
            return lookup.containsKey(theValue) ? lookup.get(theValue) : Unknown;
    }
    //endregion
}

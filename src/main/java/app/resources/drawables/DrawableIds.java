/*
 * Holds four int constants, named as drawable IDs, with consecutive values.
 */
package app.resources.drawables;

public final class DrawableIds {
    public static final int DRAWABLE_ID_1 = 2130837533;
    public static final int DRAWABLE_ID_2 = 2130837534;
    public static final int DRAWABLE_ID_3 = 2130837535;
    public static final int DRAWABLE_ID_4 = 2130837536;
}

/*
 * Holds three int constants named as layout resource IDs.
 */
package app.resources.drawables;

public final class LayoutIds {
    public static final int LAYOUT_ID_1 = 2131427330;
    public static final int LAYOUT_ID_2 = 2131427370;
    public static final int LAYOUT_ID_3 = 2131427388;
}

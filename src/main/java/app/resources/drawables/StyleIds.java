/*
 * Holds a single int constant named as a style resource ID.
 */
package app.resources.drawables;

public final class StyleIds {
    public static final int RESOURCE_ID_1 = 2131820557;
}

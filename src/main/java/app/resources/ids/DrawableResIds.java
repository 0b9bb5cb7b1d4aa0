/*
 * Holds one fixed integer identifier as a constant for other code.
 */
package app.resources.ids;

public final class DrawableResIds {
    public static final int iconId = 2131231220;
}

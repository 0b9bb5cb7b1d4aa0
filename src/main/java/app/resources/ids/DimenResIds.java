/*
 * Groups three fixed integer identifiers as constants for other code to reference.
 */
package app.resources.ids;

public final class DimenResIds {
    public static final int paddingId = 2131100080;
    public static final int textSizeId = 2131101054;
    public static final int heightId = 2131101055;
}

/*
 * Holds two fixed integer identifiers as constants for other code to reference.
 */
package app.resources.ids;

public final class StringResIds {
    public static final int titleId = 2132213765;
    public static final int descriptionId = 2132213769;
}

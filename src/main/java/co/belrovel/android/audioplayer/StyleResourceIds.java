/*
 * Two fixed int constants named as style resource ids.
 */
package co.belrovel.android.audioplayer;

public final class StyleResourceIds {
    public static final int styleResourceA = 2132017724;
    public static final int styleResourceB = 2132018405;
}

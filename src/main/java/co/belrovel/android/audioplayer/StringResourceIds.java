/*
 * Two fixed int constants named as string resource ids.
 */
package co.belrovel.android.audioplayer;

public final class StringResourceIds {
    public static final int stringResourceA = 2131952190;
    public static final int stringResourceB = 2131952635;
}

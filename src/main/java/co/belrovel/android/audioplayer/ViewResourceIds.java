/*
 * Three fixed int constants named as view resource ids, with no methods.
 */
package co.belrovel.android.audioplayer;

public final class ViewResourceIds {
    public static final int viewResourceIdA = 2131165297;
    public static final int viewResourceIdB = 2131166277;
    public static final int viewResourceIdC = 2131166278;
}

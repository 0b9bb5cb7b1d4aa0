/*
 * A single fixed int constant named as a resource id.
 */
package co.belrovel.android.audioplayer;

public final class MiscResourceIds {
    public static final int miscResourceId = 2131034121;
}

/*
 * Exposes one int constant, which is inlined into code that reads it.
 */
package co.belrovel.android.billing;

public final class ResourceIds {
    public static final int resourceId = 2131231582;
}

/*
 * Holds two named int constants with consecutive values, inlined by the compiler.
 */
package app.res.ids;

public final class StyleIds {

    public static final int RES_7F11001E = 2131820574;

    public static final int RES_7F11001F = 2131820575;
}

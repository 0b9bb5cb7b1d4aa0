/*
 * Holds one named int constant, which the compiler inlines into readers.
 */
package app.res.ids;

public final class StringIds {

    public static final int RES_7F140282 = 2132017794;
}

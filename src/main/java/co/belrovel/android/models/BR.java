/*
 * Holds binding ID 0, named _all, the only constant in this class.
 */
package co.belrovel.android.models;

public class BR {
  public static final int _all = 0;
}

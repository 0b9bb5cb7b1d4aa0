/*
 * Returns one constant string, the qualified class name of the sticky offer view model.
 */
package co.belrovel.android.features.offer;

public final class StickyOfferViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.offer.StickyOfferViewModel";
  }
}

/*
 * Returns one constant string, the qualified class name of the countries selection view model.
 */
package co.belrovel.android.features.profile.countries;

public final class CountriesSelectionViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.profile.countries.CountriesSelectionViewModel";
  }
}

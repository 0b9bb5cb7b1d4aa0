/*
 * Returns one constant string, the qualified class name of the titles view model.
 */
package co.belrovel.android.features.onboarding.titles;

public final class TitlesViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.onboarding.titles.TitlesViewModel";
  }
}

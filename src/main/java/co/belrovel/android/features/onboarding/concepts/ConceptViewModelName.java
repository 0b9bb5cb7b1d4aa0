/*
 * Returns one constant string, the qualified class name of the concept view model.
 */
package co.belrovel.android.features.onboarding.concepts;

public final class ConceptViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.onboarding.concepts.ConceptViewModel";
  }
}

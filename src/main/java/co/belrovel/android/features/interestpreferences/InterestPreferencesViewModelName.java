package co.belrovel.android.features.interestpreferences;

/** Returns the qualified class name of InterestPreferencesViewModel. */
public final class InterestPreferencesViewModelName {
  /**
   * The literal must equal InterestPreferencesViewModel's fully qualified name; nothing derives it
   * from the class.
   */
  public static String getName() {
    return "co.belrovel.android.features.interestpreferences.InterestPreferencesViewModel";
  }
}

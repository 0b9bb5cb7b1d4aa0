/*
 * Supplies the fully qualified AuthenticationFirstStepScreenViewModel class name as a constant
 * string.
 */
package co.belrovel.android.features.authentication.firststep;

public final class FirstStepViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.authentication.firststep.AuthenticationFirstStepScreenViewModel";
  }
}

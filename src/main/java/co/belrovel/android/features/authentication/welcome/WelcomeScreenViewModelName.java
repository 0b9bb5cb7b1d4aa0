/*
 * Supplies the fully qualified WelcomeScreenViewModel class name as a constant string.
 */
package co.belrovel.android.features.authentication.welcome;

public final class WelcomeScreenViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.authentication.welcome.WelcomeScreenViewModel";
  }
}

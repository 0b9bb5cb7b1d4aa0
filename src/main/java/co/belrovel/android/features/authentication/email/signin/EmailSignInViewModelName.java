/*
 * Supplies the fully qualified EmailSignInViewModel class name as a constant string.
 */
package co.belrovel.android.features.authentication.email.signin;

public final class EmailSignInViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.authentication.email.signin.EmailSignInViewModel";
  }
}

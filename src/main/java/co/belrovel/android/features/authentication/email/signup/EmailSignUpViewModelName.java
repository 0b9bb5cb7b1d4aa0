/*
 * Supplies the fully qualified EmailSignUpViewModel class name as a constant string.
 */
package co.belrovel.android.features.authentication.email.signup;

public final class EmailSignUpViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.authentication.email.signup.EmailSignUpViewModel";
  }
}

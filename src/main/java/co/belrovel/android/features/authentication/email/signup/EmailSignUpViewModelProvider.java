/*
 * Provides EmailSignUpViewModel's class name as a key: get delegates to getKey, which passes the
 * constant through Dagger's non-null check.
 */
package co.belrovel.android.features.authentication.email.signup;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailSignUpViewModelProvider implements Provider {
  @Override
  public String get() {
    return EmailSignUpViewModelProvider.getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(EmailSignUpViewModelName.getClassName());
  }
}

/*
 * Provides EmailSignInViewModel's class name as a key: get delegates to getKey, which passes the
 * constant through Dagger's non-null check.
 */
package co.belrovel.android.features.authentication.email.signin;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class EmailSignInViewModelProvider implements Provider {
  @Override
  public String get() {
    return EmailSignInViewModelProvider.getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(EmailSignInViewModelName.getClassName());
  }
}

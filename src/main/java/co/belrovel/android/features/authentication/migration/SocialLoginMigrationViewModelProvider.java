/*
 * Provides SocialLoginMigrationViewModel's class name as a key: get delegates to getKey, which
 * passes the constant through Dagger's non-null check unchanged.
 */
package co.belrovel.android.features.authentication.migration;

import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SocialLoginMigrationViewModelProvider implements Provider {
  @Override
  public String get() {
    return SocialLoginMigrationViewModelProvider.getKey();
  }

  public static String getKey() {
    return Preconditions.checkNotNullFromProvides(SocialLoginMigrationViewModelName.getClassName());
  }
}

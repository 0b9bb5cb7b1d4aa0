/*
 * Sets two OnboardingActivity fields. Each injectMembers call fetches a fresh value from each
 * provider, navigator first and then permission checker, and passes it to the matching static
 * setter.
 */
package co.belrovel.android.features.onboarding;

import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator;

import co.belrovel.android.permissions.NotificationPermissionChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * The static setters assign authenticationLegacyNavigator and notificationPermissionChecker directly, so
 * those OnboardingActivity fields must be reachable from this package.
 */
public final class OnboardingActivityMembersInjector implements
    MembersInjector<OnboardingActivity> {
  /**
   * Provides the AuthenticationNavigator that injectNavGraph assigns to
   * authenticationLegacyNavigator.
   */
  private final Provider<AuthenticationNavigator> navGraphProvider;

  /**
   * Read once per injectMembers call. Its value ends up in notificationPermissionChecker.
   */
  private final Provider<NotificationPermissionChecker> notificationPermissionCheckerProvider;

  public OnboardingActivityMembersInjector(Provider<AuthenticationNavigator> navGraphProvider,
      Provider<NotificationPermissionChecker> notificationPermissionCheckerProvider) {
    this.navGraphProvider = navGraphProvider;
    this.notificationPermissionCheckerProvider = notificationPermissionCheckerProvider;
  }

  @Override
  public void injectMembers(OnboardingActivity instance) {
    injectNavGraph(instance, navGraphProvider.get());
    injectNotificationPermissionChecker(instance, notificationPermissionCheckerProvider.get());
  }

  /**
   * Static, so a value can be assigned without building this injector. A null instance throws
   * NullPointerException, while a null graph is stored as is.
   */
  public static void injectNavGraph(OnboardingActivity instance, AuthenticationNavigator graph) {
    instance.authenticationLegacyNavigator = graph;
  }

  public static void injectNotificationPermissionChecker(OnboardingActivity instance,
      NotificationPermissionChecker checker) {
    instance.notificationPermissionChecker = checker;
  }
}

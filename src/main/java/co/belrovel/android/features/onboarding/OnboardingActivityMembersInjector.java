package co.belrovel.android.features.onboarding;

import co.belrovel.android.features.authentication.navgraph.AuthenticationNavigator;

import co.belrovel.android.permissions.NotificationPermissionChecker;

import dagger.MembersInjector;

/**
 * The static setters assign authenticationNavigator and notificationPermissionChecker directly, so
 * those OnboardingActivity fields must be reachable from this package.
 */
public final class OnboardingActivityMembersInjector implements
    MembersInjector<OnboardingActivity> {
  public static void injectNavGraph(OnboardingActivity instance, AuthenticationNavigator graph) {
    instance.authenticationNavigator = graph;
  }

  public static void injectNotificationPermissionChecker(OnboardingActivity instance,
      NotificationPermissionChecker checker) {
    instance.notificationPermissionChecker = checker;
  }
}

/*
 * Hilt_OnboardingActivity casts its component to this type to inject the activity.
 */
package co.belrovel.android.features.onboarding;

public interface OnboardingActivityInjector {
  void injectOnboardingActivity(OnboardingActivity onboardingActivity);
}

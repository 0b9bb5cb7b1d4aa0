/*
 * Returns one constant string, the qualified class name of the onboarding view model.
 */
package co.belrovel.android.features.onboarding;

public final class OnboardingViewModelName {
  public static String getClassName() {
    return "co.belrovel.android.features.onboarding.OnboardingViewModel";
  }
}

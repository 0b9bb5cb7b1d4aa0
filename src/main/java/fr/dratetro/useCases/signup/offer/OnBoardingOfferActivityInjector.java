package fr.dratetro.useCases.signup.offer;

/**
 * Hilt_OnBoardingOfferActivity casts its generated component to this interface before injecting.
 */
public interface OnBoardingOfferActivityInjector {
  /**
   * Injects dependencies into the {@link OnBoardingOfferActivity}.
   */
  void injectActivity(OnBoardingOfferActivity activity);
}

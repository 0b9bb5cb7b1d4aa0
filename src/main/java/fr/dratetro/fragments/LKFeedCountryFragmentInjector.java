package fr.dratetro.fragments;

/**
 * inject() of LKFeedCountryFragment casts generatedComponent() to this type (its own injected handlers beside
 * LKBaseFragment's), so the fragment component implements it.
 */
public interface LKFeedCountryFragmentInjector {
  void injectLKFeedCountryFragment(LKFeedCountryFragment lkFeedCountryFragment);
}

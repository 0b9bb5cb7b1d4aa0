package fr.dratetro.fragments;

/**
 * inject() of LKBaseFragment casts generatedComponent() to this type, so the fragment component implements it.
 */
public interface LKBaseFragmentInjector {
  void injectLKBaseFragment(LKBaseFragment lkBaseFragment);
}

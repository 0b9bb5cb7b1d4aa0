package fr.dratetro.useCases.offers;

/**
 * Implemented by the generated component; inject() casts generatedComponent() to this type.
 */
public interface CNLandingPageFragmentInjector {
    void injectCNLandingPageFragment(CNLandingPageFragment gamesListFragment);
}

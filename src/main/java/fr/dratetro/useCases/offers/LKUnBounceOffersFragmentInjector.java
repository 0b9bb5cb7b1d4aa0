package fr.dratetro.useCases.offers;

/**
 * Implemented by the generated fragment component; BaseOffersFragment casts generatedComponent() to this type.
 */
public interface LKUnBounceOffersFragmentInjector {
    void injectLKUnBounceOffersFragment(LKUnBounceOffersFragment fragment);
}

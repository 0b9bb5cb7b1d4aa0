package fr.dratetro.useCases.homepage;

/**
 * Implemented by the generated component; inject() casts generatedComponent() to this type.
 */
public interface ExploreFragmentInjector {
    void injectExploreFragment(ExploreFragment exploreFragment);
}

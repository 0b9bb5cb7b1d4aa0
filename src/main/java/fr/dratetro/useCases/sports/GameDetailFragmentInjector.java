package fr.dratetro.useCases.sports;

/**
 * Implemented by the generated component; inject() casts generatedComponent() to this type.
 */
public interface GameDetailFragmentInjector {
    void injectGameDetailFragment(GameDetailFragment gamesListFragment);
}

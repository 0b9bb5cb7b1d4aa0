package fr.dratetro.useCases.games;

/**
 * Implemented by the generated component; inject() casts generatedComponent() to this type.
 */
public interface GamesListFragmentInjector {
    void injectGamesListFragment(GamesListFragment gamesListFragment);
}

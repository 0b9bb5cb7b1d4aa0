/*
 * Hands out a new GamesListFragment each time it is invoked, as a no-argument factory.
 */
package fr.dratetro.activity.home

import fr.dratetro.useCases.games.GamesListFragment

@Suppress("LocalVariableName")
private object GamesListFragmentInitializer : Function0<GamesListFragment> {
    override fun invoke(): GamesListFragment = GamesListFragment()
}

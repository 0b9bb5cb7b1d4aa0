/*
 * Hands out a new ExploreFragment each time it is invoked, as a no-argument factory.
 */
package fr.dratetro.activity.home

import fr.dratetro.useCases.homepage.ExploreFragment

@Suppress("LocalVariableName")
private object ExploreFragmentInitializer : Function0<ExploreFragment> {
    override fun invoke(): ExploreFragment = ExploreFragment()
}

/*
 * Hands out a new MyHomeFragment each time it is invoked, as a no-argument factory.
 */
package fr.dratetro.activity.home

import fr.dratetro.useCases.mocha.MyHomeFragment

@Suppress("LocalVariableName")
private object MyHomeFragmentInitializer : Function0<MyHomeFragment> {
    override fun invoke(): MyHomeFragment = MyHomeFragment()
}

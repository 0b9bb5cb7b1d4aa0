/*
 * Hands out a new CatalogFragment each time it is invoked, as a no-argument factory.
 */
package fr.dratetro.activity.home

import co.belrovel.android.features.catalog.CatalogFragment

@Suppress("LocalVariableName")
private object CatalogFragmentInitializer : Function0<CatalogFragment> {
    override fun invoke(): CatalogFragment = CatalogFragment()
}

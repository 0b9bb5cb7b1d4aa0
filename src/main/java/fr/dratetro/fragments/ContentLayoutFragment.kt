/*
 * Open BaseFragment subclass exposing both the no-argument and layout-id constructors.
 */
package fr.dratetro.fragments

import co.belrovel.android.BaseFragment

open class ContentLayoutFragment : BaseFragment {
    constructor(): super()
    constructor(layoutId: Int): super(layoutId)

}

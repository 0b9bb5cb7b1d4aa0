package fr.dratetro.useCases.product

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import fr.dratetro.fragments.LKBaseFragment

/**
 * Base of the product page's fragments (written from their calls): the older fragments' Hilt base,
 * with the page's layout, injected through ProductPageFragmentInjector.
 */
abstract class BaseProductFragment(private val layoutRes: Int = 0) : LKBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        if (layoutRes != 0) inflater.inflate(layoutRes, container, false) else super.onCreateView(inflater, container, savedInstanceState)

    override fun inject() {
        if (injected) return
        injected = true
        val injector = generatedComponent() as ProductPageFragmentInjector
        if (this is CNProductPageFragment) injector.inject(this)
    }
}

package fr.dratetro.utils

import android.os.Bundle

/**
 * Saved-state helper of the activity base: [save] marks the state bundle with the app's class
 * loader, [inject] gives a restored bundle that class loader back before fragments read their
 * parcelables from it.
 */
object Injector {

    private const val KEY_SAVED_BY_APP = "fr.dratetro.utils.Injector.saved"

    fun save(outState: Bundle) {
        outState.putBoolean(KEY_SAVED_BY_APP, true)
    }

    fun inject(savedInstanceState: Bundle) {
        savedInstanceState.classLoader = Injector::class.java.classLoader
    }
}

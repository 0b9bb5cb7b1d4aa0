package co.belrovel.android.collections.reader

import androidx.fragment.app.Fragment
import co.belrovel.android.collections.reader.header.CollectionsArticleHeader
import dagger.hilt.android.EntryPointAccessors
import entrypoints.AppEvents

/**
 * Injects a collections header made in code (not inflated by a Hilt fragment) from the app's graph, reached through
 * the fragment the provider gives: its user handler, which bind() reads.
 */
fun attachFragmentProvider(header: CollectionsArticleHeader, fragmentProvider: () -> Fragment) {
    val context = fragmentProvider().requireContext().applicationContext
    header.userHandler = EntryPointAccessors.fromApplication(context, AppEvents.UserHandlerComponent::class.java).userHandler()
}

/*
 * Flow collector that ignores each emitted value and calls the fragment's triggerScrollRestore
 * once per emission.
 */
package fr.dratetro.fragments.reader.smart

import kotlinx.coroutines.flow.FlowCollector

class FavoritesCollector<T>(private val fragment: LKArticlePageFragment) : FlowCollector<T> {
    override suspend fun emit(value: T) {
        fragment.triggerScrollRestore()
    }
}

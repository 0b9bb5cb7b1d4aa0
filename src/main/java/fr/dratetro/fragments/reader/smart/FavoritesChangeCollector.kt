/*
 * For each favorite result the flow emits, asks the fragment to refresh its header's saved status;
 * the result itself is not read.
 */
package fr.dratetro.fragments.reader.smart

import app.favorite.result.FavoriteResult

import kotlinx.coroutines.flow.FlowCollector

class FavoritesChangeCollector(private val fragment: LKArticlePageFragment) : FlowCollector<FavoriteResult> {
  override suspend fun emit(value: FavoriteResult) {
    onFavoritesModified(value)
  }

  private suspend fun onFavoritesModified(it: FavoriteResult) {
    fragment.refreshHeaderSavedStatus()
  }
}

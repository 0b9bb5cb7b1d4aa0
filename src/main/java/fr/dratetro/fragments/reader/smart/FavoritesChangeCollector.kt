package fr.dratetro.fragments.reader.smart

import favorites.ArticleFavoriteEvent

import kotlinx.coroutines.flow.FlowCollector

class FavoritesChangeCollector(private val fragment: LKArticlePageFragment) : FlowCollector<ArticleFavoriteEvent> {
  override suspend fun emit(value: ArticleFavoriteEvent) {
    // The event's content is unused; any favorites change refreshes the header's saved state.
    onFavoritesModified(value)
  }

  private suspend fun onFavoritesModified(it: ArticleFavoriteEvent) {
    fragment.refreshHeaderSavedStatus()
  }
}

/*
 * Exposes favorite-publication checks and updates for issues, plus a premium flag, through one
 * shared instance. Both handlers are resolved from the Hilt application entry points when the
 * instance is first created, so AppConfigurator.sharedApplication must already be set by then. The
 * favorite check is synchronous, while adding or removing is launched on the IO dispatcher.
 */
package fr.dratetro.manager.favoritesPublicationManager

import co.belrovel.android.domain.handlers.impl.FavoritesPublicationsHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import di.module.DomainModule
import fr.dratetro.application.AppConfigurator
import fr.dratetro.model.LKIssue
import app.di.providers.HandlerModule
import dagger.hilt.android.EntryPointAccessors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LKFavoritesPublicationManager {
  companion object {
    @JvmField
    val instance = LKFavoritesPublicationManager()
  }

  private val favoritesHandler: FavoritesPublicationsHandlerImpl =
    EntryPointAccessors.fromApplication(
      AppConfigurator.sharedApplication,
      HandlerModule.FavoritesPublicationsEntryPoint::class.java,
    ).favoritesPublicationsHandler
  private val userHandler: UserHandlerImpl =
    EntryPointAccessors.fromApplication(
      AppConfigurator.sharedApplication,
      DomainModule.UserHandlerProvider::class.java,
    ).getUserHandler()

  fun isFavorite(issue: LKIssue?): Boolean {
    // A null issue counts as not favorite.
    if (issue == null) return false

    return favoritesHandler.isFavorite(issue.publicationId)
  }

  /**
   * Returns the user handler's premium flag; no separate login state is read here.
   */
  fun isLoggedIn(): Boolean = userHandler.isPremium()

  fun setPublication(issue: LKIssue?, addToFavorites: Boolean) {
    if (issue == null) return

    // A fresh scope per call means the caller returns before the handler finishes, so an immediate
    // isFavorite may still see the previous value.
    CoroutineScope(Dispatchers.IO).launch {
      if (addToFavorites) {
        favoritesHandler.addFavoritePublications(listOf(issue.publicationId))
      } else {
        favoritesHandler.removeFavoritePublications(listOf(issue.publicationId))
      }
    }
  }
}

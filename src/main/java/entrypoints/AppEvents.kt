package entrypoints

import app.navigation4.OfferNavigator
import co.belrovel.android.domain.handlers.FavoritesArticlesHandler
import co.belrovel.android.domain.handlers.impl.ProfileHandlerImpl
import co.belrovel.android.domain.handlers.impl.StoresHandlerImpl
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import dagger.hilt.EntryPoint
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import navigation2.Navigator

/**
 * Entry points into the singleton component for code that Hilt does not inject (views, managers,
 * static helpers): read with EntryPointAccessors.fromApplication(context, X::class.java). The
 * singleton component (ApplicationComponent2) implements each of them.
 */
object AppEvents {

    /** Callers read it as a property (getUserHandler() from Java), as userHandler() or as userHandlerImpl. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserHandlerComponent {
        val userHandler: UserHandlerImpl

        fun userHandler(): UserHandlerImpl

        val userHandlerImpl: UserHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    internal interface ProfileHandlerComponent {
        val profileHandler: ProfileHandlerImpl
    }

    /** The user handler as the public-device handler reads it after deleting a profile. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface UserProfileComponent {
        fun userProfileHandler(): UserHandlerImpl
    }

    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface StoresHandlerComponent {
        val storesHandler: StoresHandlerImpl
    }

    /** The app's navigator (issue page, publication, offer, article, media page), as the search's publication row reads it. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface Entry {
        fun getNavigator(): Navigator
    }

    /** The saved articles and the offer screen, as an article card's bookmark button reads them. */
    @EntryPoint
    @InstallIn(SingletonComponent::class)
    interface FavoriteArticleComponent {
        fun favoriteArticlesHandler(): FavoritesArticlesHandler

        fun offerNavigator(): OfferNavigator
    }
}

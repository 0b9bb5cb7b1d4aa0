/*
 * Maps eleven source interfaces to their networking repository implementations in the singleton
 * component. Each method is a plain @Provides that returns its argument, so Hilt builds the
 * implementation through its own injectable constructor and hands it out under the interface type.
 * No method adds a scope, so whether instances are shared depends on the implementation classes.
 */
package app.di.repository

import co.belrovel.android.networking.repository.ArticlesRepositoryImpl
import co.belrovel.android.networking.repository.CategoriesRepositoryImpl
import co.belrovel.android.networking.repository.BillingRepositoryImpl
import co.belrovel.android.networking.repository.DataContentRepositoryImpl
import co.belrovel.android.networking.repository.FavoritesArticlesRepositoryImpl
import co.belrovel.android.networking.repository.FavoritesPublicationsRepositoryImpl
import co.belrovel.android.networking.repository.IssueUrlRepositoryImpl
import co.belrovel.android.networking.repository.LocalesRepositoryImpl
import co.belrovel.android.networking.repository.MediaRepositoryImpl
import co.belrovel.android.networking.repository.PublisherRepositoryImpl
import co.belrovel.android.networking.repository.StoresRepositoryImpl
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import data.remote.ArticleDataSource
import data.remote.FavoriteArticlesSource
import data.remote.FavoritePublicationsSource
import domain.CategoriesRepository
import data.remote.IssueUrlSource
import data.remote.LocaleSource
import data.remote.MediaTrackSource
import data.remote.PaginatedContentSource
import data.remote.PublisherAffiliationSource
import data.remote.PurchaseValidationSource
import data.remote.StoreSource

/**
 * The backend sources (data.remote) that handlers and view models ask for, each served by its
 * repository in co.belrovel.android.networking.repository.
 */
@Module
@InstallIn(SingletonComponent::class)
object NetworkRepositoryModule {

    /**
     * Each binding is unqualified, so there can be only one provider of each interface in the
     * singleton component, or Hilt fails at build time.
     */
    @Provides
    fun bindArticlesRepository(repository: ArticlesRepositoryImpl): ArticleDataSource = repository

    @Provides
    fun bindFavoritesArticlesRepository(repository: FavoritesArticlesRepositoryImpl): FavoriteArticlesSource = repository

    @Provides
    fun bindFavoritesPublicationsRepository(repository: FavoritesPublicationsRepositoryImpl): FavoritePublicationsSource = repository

    /**
     * CategoriesRepository is the domain type, bound here beside the remote sources.
     */
    @Provides
    fun bindCategoriesRepository(repository: CategoriesRepositoryImpl): CategoriesRepository = repository

    @Provides
    fun bindIssueUrlRepository(repository: IssueUrlRepositoryImpl): IssueUrlSource = repository

    @Provides
    fun bindLocalesRepository(repository: LocalesRepositoryImpl): LocaleSource = repository

    @Provides
    fun bindMediaRepository(repository: MediaRepositoryImpl): MediaTrackSource = repository

    @Provides
    fun bindDataContentRepository(repository: DataContentRepositoryImpl): PaginatedContentSource = repository

    @Provides
    fun bindPublisherRepository(repository: PublisherRepositoryImpl): PublisherAffiliationSource = repository

    /**
     * Purchase validation goes through the billing repository.
     */
    @Provides
    fun bindBillingRepository(repository: BillingRepositoryImpl): PurchaseValidationSource = repository

    @Provides
    fun bindStoresRepository(repository: StoresRepositoryImpl): StoreSource = repository
}

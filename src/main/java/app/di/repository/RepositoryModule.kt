/*
 * Maps concrete repository implementations onto the interfaces the rest of the app injects, within
 * the app-wide singleton component. Each provider returns its argument typed as the interface.
 * Hilt builds the implementation from that class's own injectable constructor or binding, and
 * consumers see only the interface. Dagger matches bindings by return type alone, so a method's
 * name has no effect, while changing a return type moves the binding and two providers for one
 * type fail the build. None of these providers adds a scope, so whether an interface yields a
 * shared instance depends on how its implementation is bound.
 */
package app.di.repository

import android.content.Context
import app.repository.AccountRepository
import app.repository.BadgeCountSource
import app.repository.FileStorage
import app.repository.GameSource
import app.repository.IssueSearchService
import app.repository.MediaPageRepository
import app.repository.OfferRepository
import app.repository.PreferenceStore
import app.repository.PreferencesRepository
import app.repository.StatusStore
import app.repository.TopicsRepository
import co.belrovel.android.data.repository.BrazeUnreadCountRepositoryImpl
import co.belrovel.android.data.repository.CookiesPreferencesRepositoryImpl
import co.belrovel.android.data.repository.DailyDigestRepositoryImpl
import co.belrovel.android.data.repository.MediaPageRepositoryImpl
import co.belrovel.android.data.repository.OfferRepositoryImpl
import co.belrovel.android.data.repository.PreferenceStoreRepositoryImpl
import co.belrovel.android.data.repository.ProfileRepositoryImpl
import co.belrovel.android.data.repository.RemoteConfigRepositoryImpl
import co.belrovel.android.data.repository.StorageRepositoryImpl
import co.belrovel.android.data.repositories.impl.TitlesRepositoryImpl
import co.belrovel.android.data.repositories.impl.TopicsRepositoryImpl
import com.braze.Braze
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
object RepositoryModule {

    @Provides
    fun bindTitlesRepository(repository: TitlesRepositoryImpl): IssueSearchService = repository

    @Provides
    fun bindDailyDigestRepository(repository: DailyDigestRepositoryImpl): StatusStore = repository

    @Provides
    fun bindProfileRepository(repository: ProfileRepositoryImpl): AccountRepository = repository

    @Provides
    fun bindCookiesPreferencesRepository(repository: CookiesPreferencesRepositoryImpl): PreferencesRepository = repository

    @Provides
    fun bindOfferRepository(repository: OfferRepositoryImpl): OfferRepository = repository

    /**
     * Only the return type matters to Dagger here; unlike the other bindings, the implementation
     * comes from the networking package rather than the data package.
     */
    @Provides
    fun bindRecommendationsConceptsRepository(
        repository: co.belrovel.android.networking.repository.RecommendationsConceptsRepositoryImpl,
    ): repository.RecommendationsConceptsRepository = repository

    @Provides
    fun bindMediaPageRepository(repository: MediaPageRepositoryImpl): MediaPageRepository = repository

    @Provides
    fun bindTopicsRepository(repository: TopicsRepositoryImpl): TopicsRepository = repository

    @Provides
    fun bindArticleRepository(repository: PreferenceStoreRepositoryImpl): PreferenceStore = repository

    @Provides
    fun bindRemoteConfigRepository(repository: RemoteConfigRepositoryImpl): GameSource = repository

    @Provides
    fun bindStorageRepository(repository: StorageRepositoryImpl): FileStorage = repository

    @Provides
    fun bindAccountRepository(repository: BrazeUnreadCountRepositoryImpl): BadgeCountSource = repository

    /**
     * Braze.getInstance returns the SDK's process-wide instance, so this unscoped provider still
     * yields the same Braze for every injection, and the application context keeps it from holding
     * an Activity.
     */
    @Provides
    fun provideBraze(@ApplicationContext appContext: Context): Braze =
        Braze.getInstance(appContext)

}

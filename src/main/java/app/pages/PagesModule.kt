/*
 * Provides ten lists of PageEntity, each under its own qualifier and each read from SkeletonPages.
 * Hilt picks the list a consumer gets by qualifier, not by method name, so the letters A to J only
 * order the methods. The providers are unscoped, so each injection calls the method again and
 * returns whatever SkeletonPages holds at that point.
 */
package app.pages

import app.skeleton2.SkeletonDownloadedIssuesForPublication
import app.skeleton2.SkeletonFeatureToggle
import app.skeleton2.SkeletonLibraryDownloadedIssues
import app.skeleton2.SkeletonLibraryPublicationIssues
import app.skeleton2.SkeletonMediaPage
import app.skeleton2.SkeletonMochaHomePage
import app.skeleton2.SkeletonNewsFeedMedia
import app.skeleton2.SkeletonPages
import app.skeleton2.SkeletonSavedArticle
import app.skeleton2.SkeletonSettings
import app.skeleton2.SkeletonUserLibraryIssues
import co.belrovel.android.networking.entity.PageEntity
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * The local skeletons of SkeletonPageProvider, one list of SkeletonPages per qualifier (the
 * PageListProvider A..J factories call these). Settings have no blocks: an empty list.
 */
@Module
@InstallIn(SingletonComponent::class)
object PagesModule {
    /**
     * Every list here is qualified, so asking for List<PageEntity> without a qualifier finds no
     * binding, and Dagger reports that at build time.
     */
    @Provides
    @SkeletonSettings
    fun providePagesA(): List<PageEntity> = SkeletonPages.emptyPages

    @Provides
    @SkeletonNewsFeedMedia
    fun providePagesB(): List<PageEntity> = SkeletonPages.newsFeedMediaPages

    @Provides
    @SkeletonMediaPage
    fun providePagesC(): List<PageEntity> = SkeletonPages.issuesPublicationPages

    @Provides
    @SkeletonSavedArticle
    fun providePagesD(): List<PageEntity> = SkeletonPages.savedArticlesPages

    @Provides
    @SkeletonUserLibraryIssues
    fun providePagesE(): List<PageEntity> = SkeletonPages.userLibraryIssuesPages

    @Provides
    @SkeletonLibraryDownloadedIssues
    fun providePagesF(): List<PageEntity> = SkeletonPages.issuesDownloadedPages

    @Provides
    @SkeletonLibraryPublicationIssues
    fun providePagesG(): List<PageEntity> = SkeletonPages.issuesLibraryPublicationPages

    @Provides
    @SkeletonDownloadedIssuesForPublication
    fun providePagesH(): List<PageEntity> = SkeletonPages.issuesDownloadedPublicationPages

    @Provides
    @SkeletonFeatureToggle
    fun providePagesI(): List<PageEntity> = SkeletonPages.featureTogglePages

    /**
     * A new skeleton needs a new qualifier, since two providers with the same qualifier and type
     * clash at build time.
     */
    @Provides
    @SkeletonMochaHomePage
    fun providePagesJ(): List<PageEntity> = SkeletonPages.mochaHomePages
}

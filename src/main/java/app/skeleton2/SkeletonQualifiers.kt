/*
 * Declares ten javax.inject qualifier annotations. Marking an injection point with one of them
 * lets the injector tell apart bindings of the same type, so each screen receives the list meant
 * for its own page.
 */
package app.skeleton2

import javax.inject.Qualifier

// The local page lists SkeletonPageProvider receives, one qualifier per LocalPage
// (app.pages.PagesModule provides them from SkeletonPages).

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonSettings

/**
 * BINARY retention keeps these annotations in class files for compile-time injection processing
 * but hides them from runtime reflection; a new qualifier should copy the same two
 * meta-annotations.
 */
@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonNewsFeedMedia

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonMediaPage

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonSavedArticle

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonUserLibraryIssues

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonLibraryDownloadedIssues

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonLibraryPublicationIssues

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonDownloadedIssuesForPublication

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonFeatureToggle

@Qualifier
@Retention(AnnotationRetention.BINARY)
annotation class SkeletonMochaHomePage

/*
 * Names the screens and flows, from onboarding to games, that give an offer its context.
 */
package co.belrovel.android.model

enum class OfferContextType {
    Onboarding, Home, Explore, Saved, IssuePage, MediaPage, IssueRead, ArticleRead, ArticleBookmark, AudioListen, ShortVideo, Games, DailyDigest,
}

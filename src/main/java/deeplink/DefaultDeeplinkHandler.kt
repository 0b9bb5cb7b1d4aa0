/*
 * Routes a parsed LKDeepLink to a destination, chosen by its deepLinkType in handleDeepLink. Some
 * types are passed on to the inherited deeplinkCallback; if no callback is set, they do nothing.
 * Others start an activity through the stored context. Several routes first check userHandler: the
 * user's premium, trial and token-or-partner login state decides whether the link is followed,
 * replaced by an offer or sign-up screen, or dropped.
 */
package deeplink

import android.content.Context
import androidx.fragment.app.FragmentActivity
import app.navigation4.OfferNavigator
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.domain.deeplink.AbstractDeeplinkHandler
import co.belrovel.android.domain.deeplink.LKDeepLink
import co.belrovel.android.domain.handlers.impl.UserHandlerImpl
import co.belrovel.android.features.authentication.createDeeplinkIntent
import co.belrovel.android.features.authentication.navgraph.AuthenticationRoute
import co.belrovel.android.features.issuePage.IssuePageActivity
import co.belrovel.android.features.onboarding.deeplinkIntent
import co.belrovel.android.features.onboarding.navgraph.OnboardingRoute
import co.belrovel.android.features.settings.deeplinkIntent as settingsIntent
import co.belrovel.android.features.settings.navgraph.SettingsRoute
import co.belrovel.android.features.settings.navgraph.uri
import co.belrovel.android.features.space.SpaceActivity
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.models.Issue
import fr.dratetro.activity.LKWebViewActivity
import fr.dratetro.useCases.searchRoot.LKSearchActivity

class DefaultDeeplinkHandler(
    private val userHandler: UserHandlerImpl,
    private val offerNavigator: OfferNavigator,
    context: Context,
) : AbstractDeeplinkHandler(context) {

    private fun handleArticleLink(deepLink: LKDeepLink) {
        // The callback runs only when the user is both premium and in trial. Any other user is
        // shown the ArticleRead offer, but only if the context is a FragmentActivity; otherwise
        // nothing happens.
        if (userHandler.isPremium() && userHandler.isTrial()) {
            deeplinkCallback?.handleDeeplinkCallback(deepLink)
        } else {
            (context as? FragmentActivity)?.let {
                offerNavigator.openOffer(it, OfferContextType.ArticleRead)
            }
        }
    }

    private fun handleAudioLink(deepLink: LKDeepLink) {
        // This uses the same premium-and-trial gate as article links, but the fallback offer uses
        // the AudioListen context.
        if (userHandler.isPremium() && userHandler.isTrial()) {
            deeplinkCallback?.handleDeeplinkCallback(deepLink)
        } else {
            (context as? FragmentActivity)?.let {
                offerNavigator.openOffer(it, OfferContextType.AudioListen)
            }
        }
    }

    private fun forwardToCallback(deepLink: LKDeepLink) {
        deeplinkCallback?.handleDeeplinkCallback(deepLink)
    }

    private fun handleOfferLink(deepLink: LKDeepLink) {
        // Users with a token or partner login are sent to email sign-up in upsell mode, and the
        // original link is passed as upsellDeeplink. All other users go to the callback.
        if (userHandler.isTokenOrPartnerLogin()) {
            val uri = AuthenticationRoute.EmailSignUp(
                email = userHandler.getUserEmail(),
                isUpsell = true,
                upsellDeeplink = deepLink.link
            ).buildUri()

            context.startActivity(createDeeplinkIntent(uri))
        } else {
            deeplinkCallback?.handleDeeplinkCallback(deepLink)
        }
    }

    private fun openProfileOnboarding() {
        val uri = OnboardingRoute.PersonalData.deepLinkUri
        val intent = deeplinkIntent(uri)
        context.startActivity(intent)
    }

    private fun openIssuePage(deepLink: LKDeepLink) {
        val issue = Issue(id = deepLink.issueId, publicationId = deepLink.publicationId)
        IssuePageActivity.start(context, issue, deepLink.publicationName)
    }

    private fun openSearch(deepLink: LKDeepLink) {
        LKSearchActivity.start(context, deepLink)
    }

    private fun openSettingsLink(deepLink: LKDeepLink) {
        // Non-premium users get no screen at all for any settings-type link.
        if (!userHandler.isPremium())
            return

        val settingsRoute = when (deepLink.deepLinkType) {
            LKDeepLink.LKDeepLinkType.Settings -> {
                // The newsletters flag is checked first, so a link with both flags set opens
                // Newsletters. The Account type is not matched by a branch and falls to the else
                // case, which opens the main Settings screen.
                when {
                    deepLink.showSettingsNewsletters -> SettingsRoute.Newsletters
                    deepLink.showSettingsNotifications -> SettingsRoute.Notifications
                    else -> SettingsRoute.Settings
                }
            }
            LKDeepLink.LKDeepLinkType.Countries -> SettingsRoute.Catalog
            LKDeepLink.LKDeepLinkType.EmailNotification -> SettingsRoute.Newsletters
            LKDeepLink.LKDeepLinkType.PushNotifications -> SettingsRoute.Notifications
            LKDeepLink.LKDeepLinkType.AccountPersonalData -> SettingsRoute.Profile
            else -> SettingsRoute.Settings
        }
        context.startActivity(
            settingsIntent(settingsRoute.uri)
        )
    }

    private fun openSpaceTopic(deepLink: LKDeepLink) {
        // The title is given as a string key built from the topic id. For example, topic id 42
        // gives the key "catalog.topic.42.title".
        SpaceActivity.start(
            context,
            topicId = deepLink.topicId,
            topicTitle = RawStringOrStringRes.StringKey(
                RawStringOrStringRes.Prefix.NoPrefix,
                "",
                "catalog.topic.${deepLink.topicId}.title",
            ),
        )
    }

    private fun openUpsellSignUp() {
        // Only token or partner login users are sent to sign-up. Unlike handleOfferLink, no deep
        // link is carried along, and other users get nothing.
        if (userHandler.isTokenOrPartnerLogin()) {
            val uri = AuthenticationRoute.EmailSignUp(
                userHandler.getUserEmail(),
                isUpsell = true,
            ).buildUri()

            context.startActivity(createDeeplinkIntent(uri))
        }
    }

    private fun openWebviewLink(deepLink: LKDeepLink) {
        // If the link is missing or cannot be split into components, the method returns without
        // opening a web view.
        val link = deepLink.link ?: return
        val components = deepLink.getComponents(link) ?: return
        // When the first component contains "http", the whole link is opened. Otherwise the second
        // component is used as the URL.
        val urlString = if (components[0].contains("http")) deepLink.link else components[1]
        LKWebViewActivity.start(context, urlString)
    }

    override fun handleDeepLink(deepLink: LKDeepLink) {
        // Types that are not listed reach the empty else branch and are ignored.
        when (deepLink.deepLinkType) {
            LKDeepLink.LKDeepLinkType.Newsstand,
            LKDeepLink.LKDeepLinkType.HomePublications,
            LKDeepLink.LKDeepLinkType.Library,
            LKDeepLink.LKDeepLinkType.Explore,
            LKDeepLink.LKDeepLinkType.Downloads,
            LKDeepLink.LKDeepLinkType.SavedArticles,
            LKDeepLink.LKDeepLinkType.MyPublications,
            LKDeepLink.LKDeepLinkType.Topics,
            LKDeepLink.LKDeepLinkType.Catalog -> forwardToCallback(deepLink)

            LKDeepLink.LKDeepLinkType.Account,
            LKDeepLink.LKDeepLinkType.AccountPersonalData,
            LKDeepLink.LKDeepLinkType.Settings,
            LKDeepLink.LKDeepLinkType.Countries,
            LKDeepLink.LKDeepLinkType.EmailNotification,
            LKDeepLink.LKDeepLinkType.PushNotifications,
            -> openSettingsLink(deepLink)

            LKDeepLink.LKDeepLinkType.Article -> handleArticleLink(deepLink)

            LKDeepLink.LKDeepLinkType.Space -> openSpaceTopic(deepLink)
            LKDeepLink.LKDeepLinkType.Upsell -> openUpsellSignUp()
            LKDeepLink.LKDeepLinkType.Offer -> handleOfferLink(deepLink)
            LKDeepLink.LKDeepLinkType.Webview -> openWebviewLink(deepLink)
            LKDeepLink.LKDeepLinkType.Search -> openSearch(deepLink)
            LKDeepLink.LKDeepLinkType.Audio -> handleAudioLink(deepLink)

            // Both publication types open the issue page, built from the link's issueId and
            // publicationId.
            LKDeepLink.LKDeepLinkType.Publication,
            LKDeepLink.LKDeepLinkType.Publications -> openIssuePage(deepLink)

            LKDeepLink.LKDeepLinkType.ProfileOnboarding -> openProfileOnboarding()

            // Games links go straight to the callback with no user check, the same as the first
            // group of types.
            LKDeepLink.LKDeepLinkType.Games -> forwardToCallback(deepLink)

            else -> {}
        }
    }
}

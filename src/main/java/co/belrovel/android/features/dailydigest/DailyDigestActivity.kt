/*
 * Launches and hosts a daily digest flow of reviews. The companion's start packs the review list
 * and the banner texts into Intent extras. ActivityContent reads them back, resolves the banner
 * strings and builds a Compose navigation graph with a summary route and a reader route, each
 * creating its own view model from the same review extras. An audio player fragment is attached
 * through AudioDelegation into the layout's container during onCreate. The reader route collapses
 * that player or forwards play requests to it, and opening a review from the summary depends on
 * the user's state in UserHandler, otherwise falling back to the offer page.
 */
package co.belrovel.android.features.dailydigest

import app.analytics.AnalyticScreens
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.toRoute
import co.belrovel.android.audioplayer.AudioDelegation
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.utils.ContainerStateHolder
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.domain.handlers.UserOffersHandler
import co.belrovel.android.features.dailydigest.navigation.DailyDigestDestinations
import co.belrovel.android.features.dailydigest.screens.DailyDigestReaderScreen
import co.belrovel.android.features.dailydigest.screens.DailyDigestSummaryScreen
import co.belrovel.android.features.dailydigest.viewmodels.DailyDigestReaderViewModel
import co.belrovel.android.features.dailydigest.viewmodels.DailyDigestSummaryViewModel
import co.belrovel.android.features.databinding.ActivityDailyDigestBinding
import co.belrovel.android.model.OfferContextType
import co.belrovel.android.model.Review
import fr.dratetro.R
import co.belrovel.android.ui.extensions.applyInsetsListener
import app.crashlytics.CrashlyticsLogger
import dagger.hilt.android.AndroidEntryPoint
import review.actions.DailyDigestNavigationEvent
import review.actions.ReviewListNavigation
import javax.inject.Inject
import app.navigation4.OfferNavigator
import app.navigation4.ReaderNavigator

/**
 * The lateinit fields below are filled by Hilt during super.onCreate, so they must not be read
 * before that call returns.
 */
@AndroidEntryPoint
class DailyDigestActivity : Hilt_DailyDigestActivity(), ArticleClickListener {

    @Inject
    lateinit var readerNavigator: ReaderNavigator

    @Inject
    lateinit var userOffersHandler: UserOffersHandler

    @Inject
    lateinit var offerNavigator: OfferNavigator

    @Inject
    lateinit var userHandler: UserHandler

    companion object {
        /**
         * Builds and fires the launching Intent; callers only supply data, which the activity
         * reads back by key in ActivityContent, and releaseDate is passed on unchanged to the
         * Summary route.
         */
        fun start(
            context: Context,
            reviews: List<Review>,
            bannerTitleKey: RawStringOrStringRes,
            bannerSubtitleKey: RawStringOrStringRes,
            releaseDate: String,
        ) {
            val intent = Intent(context, DailyDigestActivity::class.java).apply {
                // These keys must match the ones read back in ActivityContent. A renamed key
                // silently falls back to defaults or an empty list.
                // The reviews go as a Parcelable list, the form ActivityContent reads back
                // (bundleOf would store a List as a Serializable).
                putParcelableArrayListExtra("arg_reviews", ArrayList(reviews))
                // The banner keys are stored as RawStringOrStringRes values, not resolved text, so
                // they are resolved later against the activity itself when it composes.
                putExtras(
                    bundleOf(
                        "arg_title_key" to bannerTitleKey,
                        "arg_subtitle_key" to bannerSubtitleKey,
                        "arg_release_date_key" to releaseDate,
                    ),
                )
            }
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivityDailyDigestBinding
    /**
     * Owns the audio player for this activity; it exists from construction but only gets a
     * container when onCreate calls attachAudioPlayer.
     */
    private val audioDelegation = AudioDelegation()

    /**
     * Null while AudioDelegation holds no player fragment; callers use safe calls, so a missing
     * player just skips the collapse.
     */
    val audioPlayerFragment: AudioPlayerFragment?
        get() = audioDelegation.playerFragment

    /**
     * Reads the launch extras and wires the navigation graph; title and subtitle fall back to
     * default string resources when an extra is absent or of another type, so a launch without
     * arg_title_key shows R.string.default_title.
     */
    @Composable
    private fun ActivityContent() {
        val bannerTitle = (intent?.extras?.get("arg_title_key") as? RawStringOrStringRes)
            ?.resolve(this) ?: RawStringOrStringRes.StringRes(R.string.default_title).resolve(this)

        val bannerSubtitle = (intent?.extras?.get("arg_subtitle_key") as? RawStringOrStringRes)
            ?.resolve(this) ?: RawStringOrStringRes.StringRes(R.string.default_subtitle).resolve(this)

        // A missing release date becomes an empty string rather than null.
        val bannerReleaseDate = intent?.extras?.getString("arg_release_date_key").orEmpty()

        AppTheme {
            // The controller is remembered, so the back stack survives recomposition.
            val navController = rememberNavController()
            // The start route carries the resolved banner texts, so the summary screen gets them
            // as route arguments rather than from the intent.
            NavHost(
                navController = navController,
                startDestination = DailyDigestDestinations.Summary(
                    toolbarTitle = bannerTitle,
                    toolbarSubtitle = bannerSubtitle,
                    releaseDate = bannerReleaseDate,
                ),
            ) {
                // selectedReviewId comes from the route: the start route uses whatever default
                // Summary declares, while entries pushed from the reader carry the review the
                // reader reported.
                composable<DailyDigestDestinations.Summary> { backStackEntry ->
                    val route = backStackEntry.toRoute<DailyDigestDestinations.Summary>()
                    // The factory receives the reviews from the intent extras; with no such extra
                    // the view model gets an empty list instead of failing.
                    val viewModel = hiltViewModel<DailyDigestSummaryViewModel, DailyDigestSummaryViewModel.Factory> { factory ->
                        factory.create(intent?.extras?.getParcelableArrayList("arg_reviews") ?: emptyList())
                    }
                    DailyDigestSummaryScreen(
                        viewModel = viewModel,
                        selectedReviewId = route.selectedReviewId,
                    ) { event ->
                        when (event) {
                            is ReviewListNavigation.OpenReview -> {
                                // The reader opens only when isPremium and isAnonymous both return
                                // true; every other combination takes the offer path.
                                if (userHandler.isPremium() && userHandler.isAnonymous()) {
                                    navController.navigate(
                                        DailyDigestDestinations.Reader(
                                            selectedReviewId = event.selectedReviewId,
                                        ),
                                    )
                                } else {
                                    // Passing the activity itself means handleOpenOffer's null
                                    // check never skips the call here.
                                    handleOpenOffer(this@DailyDigestActivity)
                                }
                            }

                            is ReviewListNavigation.Back -> finish()
                        }
                    }
                }
                // All four transitions are 700 ms slides: entering ones move toward the left and
                // exiting ones toward the right, identically for push and pop.
                composable<DailyDigestDestinations.Reader>(
                    enterTransition = {
                        slideIntoContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Left,
                            animationSpec = tween(700),
                        )
                    },
                    exitTransition = {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = tween(700),
                        )
                    },
                    popEnterTransition = {
                        slideIntoContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Left,
                            animationSpec = tween(700),
                        )
                    },
                    popExitTransition = {
                        slideOutOfContainer(
                            towards = AnimatedContentTransitionScope.SlideDirection.Right,
                            animationSpec = tween(700),
                        )
                    },
                ) {
                    // Reads the same review list from the intent extras as the summary route,
                    // again defaulting to an empty list.
                    val viewModel = hiltViewModel<DailyDigestReaderViewModel, DailyDigestReaderViewModel.Factory> { factory ->
                        factory.create(
                            reviews = intent?.extras?.getParcelableArrayList("arg_reviews") ?: emptyList(),
                        )
                    }

                    DailyDigestReaderScreen(
                        viewModel = viewModel,
                        onNavigate = { navigationEvent ->
                            when (navigationEvent) {
                                is DailyDigestNavigationEvent.OpenSummary -> {
                                    // An expanded audio player is collapsed first instead of leaving the reader
                                    if (audioPlayerFragment?.currentContainerState == ContainerStateHolder.ContainerUIState.Expanded) {
                                        // Collapsing consumes the event, so a second OpenSummary
                                        // is needed to actually leave the reader.
                                        audioPlayerFragment?.collapse()
                                    } else {
                                        // Pushes a new Summary entry rather than popping back, so
                                        // each round trip adds to the back stack; the banner texts
                                        // are reused and selectedReviewId carries the review the
                                        // reader reported.
                                        navController.navigate(
                                            DailyDigestDestinations.Summary(
                                                toolbarTitle = bannerTitle,
                                                toolbarSubtitle = bannerSubtitle,
                                                releaseDate = bannerReleaseDate,
                                                selectedReviewId = navigationEvent.selectedReviewId,
                                            ),
                                        )
                                    }
                                }

                                is DailyDigestNavigationEvent.OpenArticles -> {
                                    // Articles open through ReaderNavigator with index as the
                                    // starting position, tagged with the review reader screen as
                                    // internal location for analytics.
                                    readerNavigator.openArticles(
                                        activity = this@DailyDigestActivity,
                                        articles = navigationEvent.articles,
                                        currentIndex = navigationEvent.index,
                                        properties = hashMapOf<String, Any>("InternalLocation" to AnalyticScreens.reviewReaderScreen.value),
                                    )
                                }
                            }
                        },
                        onAudioPlay = { mediaId ->
                            this@DailyDigestActivity.onArticleClicked(mediaId)
                        },
                    )
                }
            }
        }
    }

    /**
     * Public so a caller can attach the player to another container; onCreate calls it once with
     * the layout's container and no bottom navigation or overlay.
     */
    fun attachAudioPlayer(
        activity: FragmentActivity,
        containerView: View,
        containerId: Int,
        bottomNavigation: View?,
        overlayContainer: View?,
    ) {
        audioDelegation.attach(
            activity = activity,
            containerView = containerView,
            containerId = containerId,
            bottomNavigation = bottomNavigation,
            overlayContainer = overlayContainer,
        )
    }

    /**
     * Play requests from the reader screen arrive here through onAudioPlay and are forwarded to
     * the delegation with the id unchanged.
     */
    override fun onArticleClicked(articleId: String) {
        audioDelegation.onArticleClicked(articleId)
    }

    /**
     * Order matters: the binding must exist before the player is attached to its container, and
     * the compose content is set before the root becomes the content view.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edge-to-edge, the insets listener and the orientation lock are all set inside apply, so
        // they take effect before setContentView.
        binding = ActivityDailyDigestBinding.inflate(layoutInflater).apply {
            enableEdgeToEdge()
            // Keeps the audio player above the bottom system inset
            root.applyInsetsListener { insets ->
                container.setPadding(
                    container.paddingLeft,
                    container.paddingTop,
                    container.paddingRight,
                    insets.bottom,
                )
            }
            // Portrait is forced only when the resource flag is true; otherwise the default
            // orientation handling applies.
            if (resources.getBoolean(R.bool.lock_portrait)) {
                requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
            }
        }
        // The container view and its resource id are passed separately, and both nullable extras
        // are null because this screen has no bottom navigation or overlay at start.
        attachAudioPlayer(
            activity = this,
            containerView = binding.container,
            containerId = R.id.container,
            bottomNavigation = null,
            overlayContainer = null,
        )

        // The composable runs only once the view is attached, by which point the injected fields
        // and the audio player are in place.
        binding.composeView.setContent {
            ActivityContent()
        }

        setContentView(binding.root)
    }

    /**
     * Lets a caller hand a bottom navigation view to the player after attachment, since onCreate
     * attaches it with none.
     */
    fun setBottomNavigation(bottomNavigation: View) {
        audioDelegation.updateBottomNavigation(bottomNavigation)
    }

    // Opens the offer page, or records an error when no offers are loaded
    private fun handleOpenOffer(context: FragmentActivity?) {
        // A null context does nothing at all, not even logging.
        context?.run {
            val result = userOffersHandler.offers
            // A null or empty offers list is reported as a non-fatal exception and no navigation
            // happens, so the user stays on the summary.
            if (result.isNullOrEmpty()) {
                val error = IllegalStateException("record error offer Page == null")
                CrashlyticsLogger.recordException(error)
            } else {
                offerNavigator.openOffer(this, OfferContextType.DailyDigest)
            }
        }
    }
}

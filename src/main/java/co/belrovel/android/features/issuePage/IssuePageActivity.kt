/*
 * Shows an issue page whose Compose screen is placed inside a view-binding layout, and turns each
 * navigation action the screen emits into calls on the injected navigators, share manager and
 * tracking handler. onCreate inflates the layout, pads it for the bottom inset, locks tablets to
 * portrait, attaches the audio player to the container view, and only then sets the Compose
 * content and the content view. Article clicks from the screen and from the ArticleClickListener
 * interface both reach the same AudioDelegation. The companion start method packs the issue and an
 * optional publication name into intent extras and launches the activity.
 */
package co.belrovel.android.features.issuePage

import app.actions.NavigationAction
import app.analytics.AnalyticScreens
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.View
import androidx.annotation.IdRes
import androidx.compose.runtime.Composable
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import co.belrovel.android.audioplayer.AudioDelegation
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.domain.handlers.TrackingHandler
import fr.dratetro.R
import co.belrovel.android.features.databinding.ActivityIssuePageBinding
import co.belrovel.android.features.issuePage.screen.IssuePageScreen
import co.belrovel.android.features.mediapage.MediaPageActivity
import co.belrovel.android.models.Issue
import co.belrovel.android.reviews.InAppReviewer
import co.belrovel.android.ui.extensions.applyInsetsListener
import dagger.hilt.android.AndroidEntryPoint
import app.navigation4.OfferNavigator
import app.navigation4.ReaderNavigator
import app.navigation4.UrlNavigator
import share.ShareManager
import javax.inject.Inject

@AndroidEntryPoint
class IssuePageActivity : Hilt_IssuePageActivity(), ArticleClickListener {

    @Inject
    lateinit var webViewNavigator: UrlNavigator

    @Inject
    lateinit var readerNavigator: ReaderNavigator

    @Inject
    lateinit var offerNavigator: OfferNavigator

    @Inject
    lateinit var issueSharer: ShareManager

    @Inject
    lateinit var trackingHandler: TrackingHandler

    @Inject
    lateinit var reviewer: InAppReviewer

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityIssuePageBinding

    /**
     * There is one instance per activity, shared by attachAudioPlayer, onArticleClicked and
     * setBottomNavigation.
     */
    private val audioDelegation = AudioDelegation()

    @Composable
    private fun ActivityContentPreview() {
        ActivityContent()
    }

    @Composable
    fun ActivityContent() = AppTheme {
        IssuePageScreen(
            onNavigationRequest = { action ->
                when (action) {
                    // This goes through the activity's back handling, which finishes the activity
                    // unless a registered back callback intercepts it.
                    NavigationAction.Back -> onBackPressed()
                    is NavigationAction.OpenAffiliation -> {
                        // The URL opens first, and the link click is recorded afterwards under the
                        // issue page screen.
                        webViewNavigator.openUrl(this, action.url)

                        // Track External Link Opened
                        trackingHandler.trackLinkClicked(
                            action.url,
                            AnalyticScreens.issuePageScreen,
                        )
                    }

                    is NavigationAction.OpenIssueReader -> readerNavigator.openIssue(
                        activity = this,
                        issue = action.issue,
                    )

                    is NavigationAction.OpenArticleReader -> readerNavigator.openArticles(
                        activity = this,
                        currentIndex = action.selectedArticleIndex,
                        articles = action.articleList,
                        properties = hashMapOf("InternalLocation" to AnalyticScreens.issuePageScreen.value),
                    )

                    is NavigationAction.ShareIssue -> {
                        // Sharing comes before tracking, and mediaPageId is passed as null when
                        // the issue has no publication.
                        issueSharer.shareIssue(
                            issue = action.issue,
                            context = this,
                        )

                        // Track Issue Share Clicked
                        trackingHandler.trackIssueSharing(
                            issueId = action.issue.id,
                            publicationId = action.issue.publicationId,
                            mediaPageId = action.issue.publication?.mediaPageId,
                            screen = AnalyticScreens.issuePageScreen,
                        )
                    }

                    is NavigationAction.OpenPayWall -> offerNavigator.openOffer(
                        this,
                        action.contextType,
                    )

                    is NavigationAction.OpenMediaPage -> {
                        // When mediaPageId is null, nothing happens: no media page opens and no
                        // click is tracked.
                        action.mediaPageId?.let {
                            MediaPageActivity.start(
                                it,
                                action.rootPublicationId,
                                action.subEditionPublicationId,
                                this,
                            )

                            // Track Media Page Clicked
                            trackingHandler.trackMediaPageClicked(
                                it,
                                AnalyticScreens.issuePageScreen,
                            )
                        }
                    }
                }
            },
            onArticleClicked = { mediaId ->
                onArticleClicked(mediaId)
            },
        )
    }

    /**
     * onCreate calls this with the binding container, its R.id.container id and no bottom
     * navigation or overlay. A bottom navigation view can be supplied later through
     * setBottomNavigation.
     */
    fun attachAudioPlayer(
        activity: FragmentActivity,
        containerView: View,
        @IdRes containerId: Int,
        bottomNavigation: View?,
        overlayContainer: View?,
    ) {
        audioDelegation.attach(activity, containerView, containerId, bottomNavigation, overlayContainer)
    }

    /**
     * The Compose onArticleClicked lambda also calls this method, so both click paths reach the
     * audio delegation.
     */
    override fun onArticleClicked(articleId: String) {
        audioDelegation.onArticleClicked(articleId)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result carrying this request code starts the in-app review request; other codes
        // only go to super.
        if (requestCode == 178) {
            reviewer.requestReview(this)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflation has to come first because the insets listener and the Compose content both
        // refer to views inside the binding.
        binding = ActivityIssuePageBinding.inflate(layoutInflater)

        // The bottom system inset is applied as padding to both the container and the Compose
        // view, so the audio player and the screen both clear the system bar.
        binding.root.applyInsetsListener { insets ->
            binding.container.updatePadding(
                bottom = insets.bottom,
            )

            binding.composeView.updatePadding(
                bottom = insets.bottom,
            )
        }

        // Only devices whose isTablet resource is true are forced to portrait; other devices keep
        // their default orientation.
        if (resources.getBoolean(R.bool.isTablet)) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        attachAudioPlayer(this, binding.container, R.id.container, null, null)

        binding.composeView.setContent {
            ActivityContent()
        }

        // The root becomes the content view last, after the insets listener, the audio player and
        // the Compose content have been set up on it.
        setContentView(binding.root)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a reader or a media page records another screen
        // view.
        trackingHandler.trackScreen(AnalyticScreens.issuePageScreen)
    }

    /**
     * Lets a host hand a bottom navigation view to the audio delegation after it has been
     * attached.
     */
    fun setBottomNavigation(bottomNavigation: View) = audioDelegation.updateBottomNavigation(bottomNavigation)

    companion object {
        fun start(
            context: Context,
            issue: Issue,
            publicationName: String? = null,
        ) {
            // The activity must read the issue and the name back with these exact keys; a null
            // publicationName is stored as a null string extra.
            val bundle = Bundle()
            bundle.putParcelable("KEY_EXTRA_ISSUE", issue)
            bundle.putString("KEY_EXTRA_PUBLICATION_NAME", publicationName)

            val intent = Intent(context, IssuePageActivity::class.java)
            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }
}

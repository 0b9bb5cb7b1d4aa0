/*
 * Hosts the reader for one issue, attaches an audio player to the layout container and sends issue
 * analytics. newIntent packs a ReaderSession and an issueId into the Intent. onCreate unpacks the
 * session, keeps its repository and listener, and attaches the player through the AudioDelegation.
 * Every onStart sends an IssueStarted hit and every onStop sends an IssueStopped hit, and both
 * carry the same issueId extra. Resumes after the first tell the session listener that pages are
 * displayed, and the saved state bundle keeps the first-resume flag across recreation.
 */
package fr.dratetro.onereader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import analytics.event.AnalyticsEvent
import analytics.event.AnalyticsProperty
import analytics.event.TrackingHit
import analytics4.AnalyticsController
import co.belrovel.android.audioplayer.AudioDelegation
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.blocks.ui.ArticleClickListener
import com.evdarix.onereader.audio.ORAudioPlayerInteractor
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.OneReaderActivity
import com.evdarix.onereader.feature.OneReaderArticlesActivity
import com.evdarix.onereader.feature.search.SearchProvider
import com.evdarix.onereader.repository.PageAdRepository
import com.evdarix.onereader.repository.ProductRepository
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import javax.inject.Inject

/**
 * OneReader activity that hosts the audio player and tracks the opening and closing of an issue.
 */
@AndroidEntryPoint
class CustomOneReaderActivity : Hilt_CustomOneReaderActivity(), ORAudioPlayerInteractor, ArticleClickListener {

    /**
     * Hilt fills this during super.onCreate, so it is initialised before onStart and onStop send
     * their hits.
     */
    @Inject
    lateinit var analyticsTracker: AnalyticsController

    /**
     * Does all the player work; audioPlayerFragment has no storage of its own and reads and writes
     * the fragment held here.
     */
    private val audioDelegation = AudioDelegation()

    var audioPlayerFragment: AudioPlayerFragment?
        get() = audioDelegation.playerFragment
        set(value) {
            audioDelegation.playerFragment = value
        }

    private var session: ReaderSession? = null
    private var productRepository: ProductRepository? = null
    private var readerListener: ReaderListener? = null
    /**
     * True until the first onResume has run. It is kept in the saved state so a recreated activity
     * does not treat its first resume as the first one again.
     */
    private var isFirstResume: Boolean = true

    /**
     * Attaches the audio player to the main container.
     */
    private fun setupContainer() {
        // No bottom navigation or overlay is passed, so the player is placed only against the
        // container.
        attachAudioPlayer(this, binding.container, binding.container.id, null, null)
    }

    private fun trackIssueOpened() {
        // The issue id comes from the launch intent; an intent without the issueId extra reports
        // 0.
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.IssueStarted,
                listOf(AnalyticsProperty.IssueId(intent.getIntExtra("issueId", 0))),
            ),
        )
    }

    private fun trackIssueClosed() {
        analyticsTracker.sendHit(
            TrackingHit.EventHit.DefaultEventHit(
                event = AnalyticsEvent.IssueStopped,
                listOf(AnalyticsProperty.IssueId(intent.getIntExtra("issueId", 0))),
            ),
        )
    }

    fun attachAudioPlayer(activity: FragmentActivity, containerView: View, containerId: Int, bottomNavigation: View?, overlayContainer: View?) {
        audioDelegation.attach(activity, containerView, containerId, bottomNavigation, overlayContainer)
    }

    fun hideAudioPlayer() {
        audioDelegation.collapsePlayer()
    }

    fun setAudioPlayerPadding(padding: Int) {
        audioDelegation.updateBottomMargin(padding)
    }

    /**
     * Forwards the dark mode state to the audio player.
     */
    fun setAudioPlayerDarkMode(isDarkMode: Boolean) {
        audioDelegation.setPlayerVisible(isDarkMode)
    }

    override fun audioPlayerExpandedHeight(): Int {
        // getDimensionPixelSize rounds to whole pixels and returns at least 1 for a non-zero
        // dimension.
        return this.resources.getDimensionPixelSize(R.dimen.button_player_expanded_size)
    }

    override fun onArticleClicked(articleId: String) {
        audioDelegation.onArticleClicked(articleId)
    }

    override fun isAudioPlayerDisplayed(): Boolean {
        // Looks only at the container, so INVISIBLE and GONE both count as not displayed.
        return binding.container.visibility == View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no saved state the activity is on a fresh launch and the flag starts true; after
        // recreation the stored value is used.
        isFirstResume = savedInstanceState?.getBoolean(IS_FIRST_RESUME_KEY) ?: true
        // Reads back the session packed by newIntent. The repository and listener are taken
        // through safe calls, so they stay null when no session is found.
        session = ReaderSessionBinder.get(intent)
        productRepository = session?.productRepository
        readerListener = session?.readerListener

        // Setup the container for audio player
        setupContainer()
    }

    /**
     * Runs on every start, so each return to the foreground sends a new opening hit. It pairs
     * with the closing hit sent from onStop.
     */
    override fun onStart() {
        super.onStart()
        trackIssueOpened()
    }

    override fun onResume() {
        super.onResume()

        // The first resume only clears the flag. Later resumes report displayed pages, but only
        // when the listener is a OneReaderListener.
        if (isFirstResume.not()) {
            (readerListener as? OneReaderListener)?.sendPagesDisplayed()
        } else {
            isFirstResume = false
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Stores the flag that onCreate reads back.
        outState.putBoolean(IS_FIRST_RESUME_KEY, isFirstResume)
    }

    override fun onStop() {
        super.onStop()
        trackIssueClosed()
    }

    override fun openAudioPlayer(article: IArticle) {
        // A null article id is passed on as an empty string.
        onArticleClicked(article.id.orEmpty())
    }

    fun setBottomNavigation(bottomNavigation: View) {
        audioDelegation.updateBottomNavigation(bottomNavigation)
    }

    override fun updateAudioPlayerBottomMargin(bottomMargin: Int) {
        val container: View = binding.container
        // The container's layout params must be MarginLayoutParams, or this cast throws
        // ClassCastException. Assigning them back makes the view lay out again.
        val layoutParams = container.layoutParams as ViewGroup.MarginLayoutParams
        layoutParams.bottomMargin = bottomMargin
        container.layoutParams = layoutParams
    }

    override fun updateAudioPlayerDisplayMode(isDark: Boolean) {
        setAudioPlayerDarkMode(isDark)
    }

    companion object {
        private const val IS_FIRST_RESUME_KEY = "isFirstResumeKey"
        private val TAG = OneReaderArticlesActivity::class.java.simpleName

        @JvmStatic
        fun newIntent(context: Context, readerSettings: ReaderSettings, productRepository: ProductRepository, readerListener: ReaderListener?, pageAdRepository: PageAdRepository? = null, searchProvider: SearchProvider? = null, sharedElementImageUrl: String? = null, sharedElementRatio: Float? = null, issueId: Int): Intent {
            // ReaderSessionBinder.from turns the session into extras, and onCreate rebuilds it
            // with ReaderSessionBinder.get.
            val session = ReaderSession(context, productRepository, readerSettings, pageAdRepository, readerListener, searchProvider)
            return Intent(context, CustomOneReaderActivity::class.java).apply {
                putExtras(ReaderSessionBinder.from(session))
                putExtra("readerSharedBitmapKey", sharedElementImageUrl)
                putExtra("readerSharedBitmapRatio", sharedElementRatio)
                // trackIssueOpened and trackIssueClosed read this for every hit.
                putExtra("issueId", issueId)
            }
        }
    }
}

/*
 * Hosts the article reader with an audio player that sits above the article fragment's bottom
 * buttons and the system insets. onCreate turns on edge-to-edge and records the bottom inset from
 * an insets listener. It then attaches the player, links it to the BaseArticleFragment's bottom
 * buttons once the container has been laid out, and unpacks the ReaderSession from the intent.
 * updateAudioPlayerBottomMargin uses the recorded inset to choose between player padding and a
 * container margin. Resumes after the first report the current article to the session listener,
 * and opening the player from an article also sends an audio click event.
 */
package fr.dratetro.onereader

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.FragmentActivity
import app.analytics.AnalyticScreens
import app.analytics.AudioAnalytics
import co.belrovel.android.audioplayer.AudioDelegation
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.ui.extensions.applyInsetsListener
import com.evdarix.onereader.audio.ORAudioPlayerInteractor
import com.evdarix.onereader.data.article.IArticle
import com.evdarix.onereader.data.session.ReaderListener
import com.evdarix.onereader.data.session.ReaderSession
import com.evdarix.onereader.data.session.ReaderSessionBinder
import com.evdarix.onereader.data.session.ReaderSettings
import com.evdarix.onereader.feature.article.BaseArticleFragment
import com.evdarix.onereader.repository.ProductRepository
import dagger.hilt.android.AndroidEntryPoint
import fr.dratetro.R
import javax.inject.Inject

@AndroidEntryPoint
class CustomOneReaderArticlesActivity : Hilt_CustomOneReaderArticlesActivity(), ORAudioPlayerInteractor, ArticleClickListener {

    private val audioDelegation = AudioDelegation()

    var audioPlayerFragment: AudioPlayerFragment?
        get() = audioDelegation.playerFragment
        set(value) {
            audioDelegation.playerFragment = value
        }

    @Inject
    lateinit var audioAnalytics: AudioAnalytics

    /**
     * Bottom system inset in pixels, updated by the insets listener set in onCreate; it stays 0
     * until the first insets arrive.
     */
    private var bottomInset: Int = 0
    private var session: ReaderSession? = null
    private var productRepository: ProductRepository? = null
    private var readerListener: ReaderListener? = null
    /**
     * This flag is not written to saved state here, so a recreated activity starts again at true.
     */
    private var isFirstResume: Boolean = true

    private fun setupContainer() {
        // The bottom buttons are looked up right away only when the container is laid out and no
        // new layout is pending. Otherwise the lookup waits for the next layout pass.
        if (binding.container.isLaidOut && !binding.container.isLayoutRequested) {
            val fragment = supportFragmentManager.fragments.find { it is BaseArticleFragment }
            // If no BaseArticleFragment is attached, or its personalize binding is null,
            // setBottomNavigation is not called.
            val bottomNavigation = (fragment as? BaseArticleFragment)?.personalizeBinding?.personalizeBottomButtons
            bottomNavigation?.let { setBottomNavigation(it) }
        } else {
            // Wait for the next layout pass, then stop listening
            binding.container.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    // The listener is removed first so the lookup runs on one layout change only,
                    // not on every later one.
                    view.removeOnLayoutChangeListener(this)
                    val fragment = supportFragmentManager.fragments.find { it is BaseArticleFragment }
                    val bottomNavigation = (fragment as? BaseArticleFragment)?.personalizeBinding?.personalizeBottomButtons
                    bottomNavigation?.let { setBottomNavigation(it) }
                }
            })
        }
        // This runs at once in both branches, so in the waiting case the player is attached before
        // its bottom navigation is set.
        attachAudioPlayer(this, binding.container, binding.container.id, null, null)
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

    /**
     * getDimensionPixelOffset truncates to whole pixels, while the issue activity rounds with
     * getDimensionPixelSize.
     */
    override fun audioPlayerExpandedHeight(): Int = resources.getDimensionPixelOffset(R.dimen.button_player_expanded_size)

    override fun onArticleClicked(articleId: String) {
        audioDelegation.onArticleClicked(articleId)
    }

    override fun isAudioPlayerDisplayed(): Boolean {
        return binding.container.visibility == View.VISIBLE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()

        // Only the bottom inset is kept; updateAudioPlayerBottomMargin compares against it.
        binding.root.applyInsetsListener { insets ->
            bottomInset = insets.bottom
        }

        // Setup the container for audio player
        setupContainer()

        // This is read after setupContainer, which does not use the session, repository or
        // listener.
        session = ReaderSessionBinder.get(intent)
        productRepository = session?.productRepository
        readerListener = session?.readerListener
    }

    override fun onResume() {
        super.onResume()
        if (isFirstResume.not()) {
            // Needs the currentArticleId extra from newIntent, a repository and an article found
            // for that id; if any of them is missing, nothing is reported.
            intent.extras?.getString("currentArticleId")?.let{
                productRepository?.getArticle(it)?.let{
                    readerListener?.onArticlesOpened(it)
                }
            }

        } else {
            isFirstResume = false
        }
    }

    override fun openAudioPlayer(article: IArticle) {
        onArticleClicked(article.id.orEmpty())
        // A null id or title is tracked as an empty string, and the article screen is sent as the
        // page.
        audioAnalytics.trackAudioClickedEvent(
            articleId = article.id.orEmpty(),
            articleTitle = article.title.orEmpty(),
            page = AnalyticScreens.articleScreen.value,
        )
    }

    fun setBottomNavigation(bottomNavigation: View) {
        audioDelegation.updateBottomNavigation(bottomNavigation)
    }

    override fun updateAudioPlayerBottomMargin(bottomMargin: Int) {
        // A margin no larger than the inset becomes player padding equal to the inset, and the
        // container margin is left as it was. For example, inset 48 and margin 30 give padding 48.
        // With inset 48, a margin of 120 gives padding 0 and a container margin of 120.
        if (bottomMargin <= bottomInset) {
            setAudioPlayerPadding(bottomInset)
        } else {
            setAudioPlayerPadding(0)
            val container: View = binding.container
            // The layout params must be MarginLayoutParams, or this cast throws
            // ClassCastException.
            val params = container.layoutParams as ViewGroup.MarginLayoutParams
            params.bottomMargin = bottomMargin
            container.layoutParams = params
        }

    }

    override fun updateAudioPlayerDisplayMode(isDark: Boolean) {
        setAudioPlayerDarkMode(isDark)
    }

    companion object {
        @JvmStatic
        fun newIntent(context: Context, readerSettings: ReaderSettings, productRepository: ProductRepository, readerListener: ReaderListener?, currentPosition: Int, currentArticleId: String): Intent {
            // Only the context, repository, settings and listener are given; the other constructor
            // parameters take their defaults.
            val session = ReaderSession(context, productRepository, readerSettings, listener = readerListener)
            return Intent(context, CustomOneReaderArticlesActivity::class.java).apply {
                putExtras(ReaderSessionBinder.from(session))
                // The position and the article id travel as plain extras, and onResume reads
                // currentArticleId.
                putExtra("currentArticlePosition", currentPosition)
                putExtra("currentArticleId", currentArticleId)
            }
        }
    }
}

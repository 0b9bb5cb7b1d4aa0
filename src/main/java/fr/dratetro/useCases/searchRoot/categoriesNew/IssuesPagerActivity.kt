/*
 * Shows an issues pager fragment for one category together with an audio player fragment that
 * loads article audio chosen in the content. onCreate places the pager and looks up a player
 * fragment by tag. onResume adds a new player only when none was found. Once the player reports it
 * is ready, the activity observes its container state and shows or hides the container, adjusting
 * the pager layout to match. Enter and exit animations differ between tablets and phones.
 */
package fr.dratetro.useCases.searchRoot.categoriesNew

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import co.belrovel.android.audioplayer.ui.AudioPlayerFragment
import co.belrovel.android.audioplayer.ui.AudioPlayerListener
import co.belrovel.android.audioplayer.utils.ContainerStateHolder
import co.belrovel.android.audioplayer.utils.AudioPlayerLayoutUtils
import co.belrovel.android.blocks.ui.ArticleAudioListener
import co.belrovel.android.common.extensions.isLandscape
import com.lokalise.sdk.LokaliseContextWrapper
import fr.dratetro.R
import fr.dratetro.databinding.ActivityIssuesPagerBinding
import fr.dratetro.utils.DeviceUtils

class IssuesPagerActivity : Hilt_IssuesPagerActivity(), ArticleAudioListener {

    private lateinit var binding: ActivityIssuesPagerBinding
    private var audioPlayerFragment: AudioPlayerFragment? = null

    companion object {
        /**
         * The category id travels as the "categoryId" extra, and onCreate falls back to 0 when it
         * is missing.
         */
        fun start(categoryId: Int, context: Context) {
            val intent = Intent(context, IssuesPagerActivity::class.java)
            intent.putExtra("categoryId", categoryId)
            context.startActivity(intent)
        }
    }

    /**
     * The reference is set before the commit, and the tag lets onCreate find the same fragment
     * after the activity is recreated.
     */
    private fun addAudioPlayerFragment() {
        audioPlayerFragment = AudioPlayerFragment.newInstance().also { fragment ->
            supportFragmentManager
                .beginTransaction()
                .replace(
                    R.id.audio_player_container,
                    fragment,
                    AudioPlayerFragment::class.java.simpleName
                )
                .commit()
        }
        registerAudioPlayerListener()
    }

    private fun observeAudioPlayerContainerUIState() {
        // Called only from onAudioPlayerReady. The Hidden state collapses the container, and any
        // other state shows it, with the pager layout adjusted to match.
        audioPlayerFragment?.containerStateLiveData?.observe(this) { uiState ->
            when (uiState) {
                is ContainerStateHolder.ContainerUIState.Hidden -> {
                    binding.audioPlayerContainer.visibility = View.GONE
                    AudioPlayerLayoutUtils.onPlayerHidden(binding.issuesFragment, true)
                }
                else -> {
                    binding.audioPlayerContainer.visibility = View.VISIBLE
                    AudioPlayerLayoutUtils.onPlayerShown(this, binding.issuesFragment, true)
                }
            }
        }
    }

    private fun registerAudioPlayerListener() {
        audioPlayerFragment?.setListener(object : AudioPlayerListener {
            override fun onAudioPlayerReady() {
                observeAudioPlayerContainerUIState()
            }
        })
    }

    /**
     * Ignored while no player fragment exists.
     */
    override fun onArticleAudioSelected(articleId: String) {
        audioPlayerFragment?.loadArticle(articleId)
    }

    override fun attachBaseContext(context: Context?) {
        // The base context is wrapped with LokaliseContextWrapper. A null context throws here.
        super.attachBaseContext(LokaliseContextWrapper.wrap(context!!))
    }

    override fun finish() {
        super.finish()
        // Tablets in portrait slide and scale out. Every other case fades out.
        if (DeviceUtils.isTablet() && !isLandscape()) {
            overridePendingTransition(
                R.anim.slide_scale_out,
                R.anim.slide_scale_in
            )
        } else {
            overridePendingTransition(0, R.anim.fade_out)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Tablets scale and slide in, and phones open with no animation.
        if (DeviceUtils.isTablet()) {
            overridePendingTransition(
                R.anim.anim_scale_slide_in,
                R.anim.anim_scale_slide_out
            )
        } else {
            overridePendingTransition(0, 0)
        }
        binding = ActivityIssuesPagerBinding.inflate(layoutInflater)
        setContentView(binding.root)
        val categoryId = intent.getIntExtra("categoryId", 0)
        val fragment = CNIssuesPagerFragment.newInstance(categoryId)
        supportFragmentManager.beginTransaction()
            .replace(R.id.issues_fragment, fragment).commit()
        // Runs the pending transaction now, before the tag lookup below. After recreation the
        // lookup returns the player the manager restored, otherwise null.
        supportFragmentManager.executePendingTransactions()
        audioPlayerFragment = supportFragmentManager.findFragmentByTag(AudioPlayerFragment::class.java.simpleName) as AudioPlayerFragment?
        registerAudioPlayerListener()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            finish()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onResume() {
        super.onResume()
        // On a first launch the lookup in onCreate finds nothing, so the player is added at the
        // first resume.
        if (audioPlayerFragment == null) addAudioPlayerFragment()
    }
}

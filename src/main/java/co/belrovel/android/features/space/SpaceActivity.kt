/*
 * Hosts a topic screen in an activity that mixes a view-binding layout with a Compose view.
 * Callers launch it through start, which puts the topic id and title into the intent extras.
 * onCreate inflates the binding and pads the container and the compose view by the bottom inset.
 * It then attaches the audio player to the container, sets the Compose content and only then sets
 * the content view. An AudioDelegation owned by the activity receives article clicks and
 * bottom-navigation updates.
 */
package co.belrovel.android.features.space

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentActivity

import co.belrovel.android.audioplayer.AudioDelegation
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.common.RawStringOrStringRes
import co.belrovel.android.designsystem.theme.AppTheme
import fr.dratetro.R
import co.belrovel.android.features.databinding.ActivitySpaceBinding
import co.belrovel.android.ui.extensions.applyInsetsListener
import dagger.hilt.android.AndroidEntryPoint
import app.events.NavigationEvent

@AndroidEntryPoint
class SpaceActivity : Hilt_SpaceActivity(), ArticleClickListener {

    companion object {
        fun start(context: Context, topicId: String, topicTitle: RawStringOrStringRes) {
            val intent = Intent(context, SpaceActivity::class.java)
            intent.putExtra("conceptId", topicId)
            // The title is stored as the RawStringOrStringRes object itself, not as a resolved
            // string.
            intent.putExtra("conceptTitle", topicTitle)
            context.startActivity(intent)
        }
    }

    private lateinit var binding: ActivitySpaceBinding

    private val audioDelegation = AudioDelegation()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySpaceBinding.inflate(layoutInflater)
        // Only the bottom inset is applied, and the left, top and right padding are kept, so both
        // views clear the bottom system area.
        binding.root.applyInsetsListener {
            binding.container.setPadding(
                binding.container.paddingLeft,
                binding.container.paddingTop,
                binding.container.paddingRight,
                it.bottom
            )

            binding.composeView.setPadding(
                binding.composeView.paddingLeft,
                binding.composeView.paddingTop,
                binding.composeView.paddingRight,
                it.bottom
            )
        }

        // Passes this activity and the container id with no bottom navigation and no overlay.
        // setBottomNavigation can supply a bottom navigation later.
        showAudioPlayer(this, binding.container, R.id.container, null, null)

        binding.composeView.setContent {
            AppTheme {
                SpaceScreen(
                    fragmentManager = supportFragmentManager,
                    onNavigate = {
                        when (it) {
                            // Only Back is handled, by finishing the activity. All other
                            // navigation events are ignored.
                            NavigationEvent.Back -> finish()
                            else -> {}
                        }
                    }
                )
            }
        }

        setContentView(binding.root)
    }

    override fun onArticleClicked(articleId: String) {
        audioDelegation.onArticleClicked(articleId)
    }

    fun setBottomNavigation(bottomNavigation: View) {
        audioDelegation.updateBottomNavigation(bottomNavigation)
    }

    fun showAudioPlayer(
        activity: FragmentActivity,
        containerView: View,
        containerId: Int,
        bottomNavigation: View?,
        overlayContainer: View?
    ) {
        audioDelegation.attach(
            activity,
            containerView,
            containerId,
            bottomNavigation,
            overlayContainer
        )
    }
}

/*
 * Shows a Compose screen inside a view-binding layout and attaches an audio player to that
 * layout's container. onCreate inflates the layout, sets up bottom-inset padding, attaches the
 * player through the AudioDelegation instance, and installs Compose content that finishes the
 * activity on Back. Article clicks and later bottom-navigation views go to that same
 * AudioDelegation instance. The companion start method packs the launch values into intent extras.
 */
package co.belrovel.android.features.verticalBlocks

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentActivity
import co.belrovel.android.audioplayer.AudioDelegation
import co.belrovel.android.blocks.ui.ArticleClickListener
import co.belrovel.android.designsystem.theme.AppTheme
import co.belrovel.android.features.databinding.ActivityVerticalBlocksBinding
import co.belrovel.android.ui.extensions.applyInsetsListener
import dagger.hilt.android.AndroidEntryPoint
import navigation.NavigationAction
import fr.dratetro.R

@AndroidEntryPoint
class VerticalBlocksActivity : Hilt_VerticalBlocksActivity(), ArticleClickListener {

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityVerticalBlocksBinding

    /**
     * One AudioDelegation per activity instance, used by attachAudioPlayer, onArticleClicked and
     * setBottomNavigation.
     */
    private val audioDelegation = AudioDelegation()

    /**
     * Forwards the audio player setup to [audioDelegation].
     *
     * @param activity The FragmentActivity host.
     * @param containerView The view hosting the audio player.
     * @param containerId The id of the audio player container (e.g. [R.id.audio_player_container_id]).
     * @param bottomNavigation Optional bottom navigation bar.
     * @param overlayContainer Optional overlay container.
     */
    public fun attachAudioPlayer(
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

    override fun onArticleClicked(articleId: String) {
        // The clicked article goes to the audio delegation; this activity does no navigation of
        // its own here.
        audioDelegation.onArticleClicked(articleId)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityVerticalBlocksBinding.inflate(layoutInflater)
        with(binding) {
            // Both the container and composeView take the same bottom inset, so the audio player
            // container and the Compose content move up together.
            root.applyInsetsListener { insets ->
                container.updatePadding(bottom = insets.bottom)
                composeView.updatePadding(bottom = insets.bottom)
            }
        }

        // Bottom navigation and overlay are null at attach time; setBottomNavigation can supply a
        // bottom navigation view later.
        attachAudioPlayer(
            activity = this,
            containerView = binding.container,
            containerId = R.id.container,
            bottomNavigation = null,
            overlayContainer = null,
        )
        binding.composeView.setContent {
            AppTheme {
                verticalBlocksScreen(
                    supportFragmentManager = supportFragmentManager,
                ) { navigationEvent ->
                    if (navigationEvent == NavigationAction.Back) {
                        finish()
                    }
                }
            }
        }
        // The root, with its composeView and container, becomes the window content only after the
        // player is attached and the Compose content is set.
        setContentView(binding.root)
    }

    /**
     * Forwards the bottom navigation view to [audioDelegation].
     */
    public fun setBottomNavigation(bottomNavigation: View) {
        // Replaces the null bottom navigation passed at attach time in onCreate.
        audioDelegation.updateBottomNavigation(bottomNavigation)
    }

    public companion object {
        public fun start(
            context: Context,
            contentIdentifier: String?,
            dataContentType: String,
            paramsDataType: Int?,
            title: String,
            properties: Map<String, Any?>?,
        ) {
            // Null arguments are stored as null extras under their keys; bundleOf rejects values
            // of unsupported types, so properties must be a type a Bundle can hold.
            Intent(context, VerticalBlocksActivity::class.java).also { intent ->
                intent.putExtras(
                    bundleOf(
                        "contentIdentifier" to contentIdentifier,
                        "dataContentType" to dataContentType,
                        "paramsDataType" to paramsDataType,
                        "title" to title,
                        "properties" to properties,
                    ),
                )
                context.startActivity(intent)
            }
        }
    }
}

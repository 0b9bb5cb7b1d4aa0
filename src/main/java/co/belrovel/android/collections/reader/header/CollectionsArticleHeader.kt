/*
 * Fills an inflated header layout from a collection article's UI model: caption and publication
 * text, a save badge toggled by tapping the frame, an audio thumbnail that opens the article, a
 * close action on the container, and a background chosen from the image view's size. The save
 * state is held in articleSaved, set by bind or setSavedArticleStatus and flipped on each frame
 * tap, and the badge icon is redrawn from it. userHandler must be injected before bind runs. If
 * the image view has not been laid out yet, a one-shot layout listener creates the background
 * after the next layout pass.
 */
package co.belrovel.android.collections.reader.header

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.ViewCompat
import fr.dratetro.R
import co.belrovel.android.collections.databinding.CollectionsArticleHeaderBinding
import co.belrovel.android.config.RemoteConfig
import co.belrovel.android.domain.handlers.UserHandler
import co.belrovel.android.models.LKArticleInterface
import com.bumptech.glide.Glide
import javax.inject.Inject

/** The header of an article in a collection. */
class CollectionsArticleHeader(context: Context) : ArticleHeaderBase(context) {

    /**
     * Everything bind needs; article is handed back to the listener on save and open, and
     * backgroundFactory decides the background once the view size is known.
     */
    data class CollectionHeaderUIModel(
        val title: String?,
        val publicationTitle: String?,
        val saved: Boolean,
        val backgroundFactory: BackgroundFactory,
        val article: LKArticleInterface,
        val audioAvailable: Boolean,
    )

    interface BackgroundFactory {
        /**
         * Receives the image view's current width and height in pixels, so the choice between
         * image and plain color can depend on size.
         */
        fun createBackground(width: Int, height: Int): Background
    }

    /**
     * Only two subtypes, which lets both when expressions below cover every case without an else
     * branch.
     */
    sealed class Background {
        data class Image(val url: String?) : Background()
        data class NoImage(val color: Int) : Background()
    }

    interface HeaderListener {
        fun onSaveToggled(article: LKArticleInterface)
        fun onOpenArticle(hashKey: String)
        fun onCloseRequested()
    }

    /**
     * Passing this as the parent attaches the inflated layout directly to the header.
     */
    private val binding = CollectionsArticleHeaderBinding.inflate(LayoutInflater.from(context), this)

    @Inject lateinit var userHandler: UserHandler

    /**
     * Local copy of the save state so a tap can flip it without waiting for a new UI model.
     */
    private var articleSaved: Boolean = false

    fun bind(uiModel: CollectionHeaderUIModel, listener: HeaderListener) {
        binding.caption.text = uiModel.title
        binding.primaryText.text = uiModel.publicationTitle

        setSavedArticleToggle(uiModel.saved)
        articleSaved = uiModel.saved

        // When saving is disabled the frame is hidden, so the toggle below cannot be reached.
        setSaveActionEnabled(!userHandler.isSavingDisabled())

        binding.frame.setOnClickListener {
            // With saved true, a tap sets articleSaved to false, notifies the listener with the
            // article, then shows the unsaved icon.
            articleSaved = !articleSaved
            listener.onSaveToggled(uiModel.article)
            setSavedArticleToggle(articleSaved)
        }

        binding.thumbnail.apply {
            // Only shown when the article has audio and the feature is enabled remotely
            visibility =
                when {
                    // Both the model flag and the remote switch must be true; either one false
                    // hides the thumbnail.
                    uiModel.audioAvailable && RemoteConfig.isAudioEnabled() -> View.VISIBLE
                    else -> View.GONE
                }

            setOnClickListener { listener.onOpenArticle(uiModel.article.hashKey) }
        }

        // Load the background, which depends on the size of the image view
        binding.image.let { thumbnail ->
            if (ViewCompat.isLaidOut(thumbnail) && !thumbnail.isLayoutRequested) {
                // Only reached when a layout has completed and none is pending, so width and
                // height are current rather than zero.
                when (
                    val background =
                        uiModel.backgroundFactory.createBackground(
                            width = thumbnail.width,
                            height = thumbnail.height,
                        )
                ) {
                    is Background.Image -> {
                        Glide.with(this).load(background.url).into(binding.image)
                    }
                    is Background.NoImage -> {
                        setupNoImageBackground(background)
                    }
                }
            } else {
                // If we need to wait for layout, register a callback which we will remove in the
                // listener
                thumbnail.addOnLayoutChangeListener(
                    CollectionsArticleHeaderLayoutListener(
                        uiModel = uiModel,
                        header = this,
                    )
                )
            }
        }

        // On close, notify the listener
        binding.container.setOnClickListener { listener.onCloseRequested() }
    }

    /**
     * Overwrites the local state so the next tap flips from this value.
     */
    fun setSavedArticleStatus(saved: Boolean) {
        articleSaved = saved
        setSavedArticleToggle(articleSaved)
    }

    /**
     * Hides the footer and overlay and shows the colored background view instead of an image.
     */
    private fun setupNoImageBackground(background: Background.NoImage) {
        binding.footer.visibility = View.GONE
        binding.overlay.visibility = View.GONE
        binding.background.visibility = View.VISIBLE
        binding.background.applyCategoryColor(background.color)
    }

    private fun setSaveActionEnabled(enabled: Boolean) {
        binding.frame.visibility =
            if (enabled) {
                View.VISIBLE
            } else {
                View.GONE
            }
    }

    /**
     * Only changes the icon; the caller is responsible for keeping articleSaved in step.
     */
    private fun setSavedArticleToggle(saved: Boolean) {
        binding.badge.apply {
            if (saved) {
                setImageResource(R.drawable.saved_article_icon)
            } else {
                setImageResource(R.drawable.unsaved_article_icon)
            }
        }
    }

    /** Used to keep track of the layout change event and be able to remove the listener */
    class CollectionsArticleHeaderLayoutListener(
        private val uiModel: CollectionHeaderUIModel,
        private val header: CollectionsArticleHeader,
    ) : View.OnLayoutChangeListener {
        override fun onLayoutChange(
            v: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            oldLeft: Int,
            oldTop: Int,
            oldRight: Int,
            oldBottom: Int,
        ) {
            // Removed before doing the work so the background is created once, even if the view is
            // laid out again later.
            v.removeOnLayoutChangeListener(this)
            when (
                val background =
                    uiModel.backgroundFactory.createBackground(
                        width = v.width,
                        height = v.height,
                    )
            ) {
                is Background.Image -> {
                    Glide.with(header).load(background.url).into(header.binding.image)
                }
                is Background.NoImage -> {
                    header.setupNoImageBackground(background)
                }
            }
        }
    }
}

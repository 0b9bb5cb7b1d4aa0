/*
 * Shows one audio player card in a fragment. newInstance stores the card in the arguments bundle,
 * onViewCreated reads it back, and setUI either binds the article widget or shows the loading
 * widget. For an item card, block actions open the article through the injected navigator or
 * change its saved state through the view model. A flow from the view model then keeps the
 * widget's saved state in step while the view is started.
 */
package co.belrovel.android.audioplayer.ui

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import belvitia.ArticleNavigator
import app.audioplayer.AudioPlayerCard
import app.audioplayer.AudioPlayerItemCard
import app.audioplayer.AudioPlayerLoadingCard
import by.kirich1409.viewbindingdelegate.CreateMethod
import by.kirich1409.viewbindingdelegate.viewBinding
import fr.dratetro.R
import co.belrovel.android.audioplayer.databinding.ItemArticleAudioBinding
import co.belrovel.android.widgets.BlockAction
import co.belrovel.android.widgets.BlockActionListener
import co.belrovel.android.widgets.LoadMoreAction
import co.belrovel.android.widgets.UIModelAndListener
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject

@AndroidEntryPoint
class PlayerItemFragment : Hilt_PlayerItemFragment() {
    /**
     * CreateMethod.BIND binds to the view that onCreateView already inflated, rather than
     * inflating a new one.
     */
    private val binding by viewBinding<ItemArticleAudioBinding>(CreateMethod.BIND)

    private val viewModel: PlayerItemViewModel by viewModels()

    @Inject
    lateinit var audioPlayerNavigator: ArticleNavigator

    /**
     * A null card, or any card type other than the two handled here, leaves both widgets as the
     * layout set them.
     */
    private fun setUI(card: AudioPlayerCard?) {
        when (card) {
            is AudioPlayerItemCard -> {
                binding.articleWidget.apply {
                    bind(
                        UIModelAndListener(
                            uiModel = card.articleUIModel,
                            listener = object : BlockActionListener {
                                override fun onBlockAction(action: BlockAction) {
                                    // Only opening and bookmarking are handled. The article id is
                                    // taken from the action's article list at the action's
                                    // position.
                                    when (action) {
                                        is BlockAction.OpenArticle -> audioPlayerNavigator.openArticle(
                                            activity = requireActivity(),
                                            articleId = action.articles[action.position].id,
                                        )

                                        is BlockAction.BookmarkArticle -> viewModel.updateArticleSaveState(articleUIModel = card.articleUIModel)

                                        else -> Unit
                                    }
                                }

                                override fun loadMoreBlocks(loadMore: LoadMoreAction) = Unit
                            },
                        ),
                    )
                    // The saved state is read once from the view model before the collection below
                    // starts sending updates.
                    setSavedArticleState(viewModel.isFavorite(articleUIModel = card.articleUIModel))
                    binding.loadingWidget.isVisible = false
                    isVisible = true

                    // The collection is tied to the view lifecycle, so it is cancelled when the
                    // view is destroyed and suspended while the view is below started.
                    viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                        viewModel.saveStates.collect { data ->
                            val (isSaved, articleId) = data
                            // The flow carries saved flag and article id pairs for any article, so
                            // updates for other ids are ignored.
                            if (card.articleUIModel.id == articleId) binding.articleWidget.setSavedArticleState(isSaved)
                        }
                    }
                }
            }

            AudioPlayerLoadingCard -> {
                binding.loadingWidget.startLoading(0)
                binding.loadingWidget.isVisible = true
                binding.articleWidget.isVisible = false
            }

            else -> Unit
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(
        R.layout.item_article_audio_layout,
        container,
        false,
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The safe cast turns a missing key, or a parcelable of another type, into null, which
        // setUI ignores.
        setUI(arguments?.getParcelable<Parcelable>("article_ui_model") as? AudioPlayerCard)
    }

    companion object {
        /**
         * The card is stored under the same key that onViewCreated reads, so the two strings must
         * match.
         */
        fun newInstance(card: AudioPlayerCard) = PlayerItemFragment().apply {
            arguments = bundleOf(
                "article_ui_model" to card,
            )
        }
    }
}

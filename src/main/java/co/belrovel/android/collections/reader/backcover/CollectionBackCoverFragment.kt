/*
 * Shows the collections related to the current one on the reader's back cover page. The view
 * observes relatedCollections from its own view model and either hides the cards and shows a "no
 * related collections" label, or binds the cards to a shared click listener. A click marks the
 * reader view model, which is shared with the parent fragment, as not ready, pops the back stack
 * and opens the clicked collection through the navigator.
 */
package co.belrovel.android.collections.reader.backcover

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import fr.dratetro.R
import co.belrovel.android.collections.databinding.FragmentCollectionBackCoverBinding
import co.belrovel.android.collections.reader.CollectionArticlePage
import co.belrovel.android.collections.reader.CollectionsArticleReaderViewModel
import co.belrovel.android.collections.reader.setupWithParentFragment
import co.belrovel.android.widgets.collections.CollectionCardListener
import co.belrovel.android.widgets.collections.CollectionCardsWidget
import dagger.hilt.android.AndroidEntryPoint
import navigator.CollectionNavigator
import javax.inject.Inject
import model.CollectionData

@AndroidEntryPoint
internal class CollectionBackCoverFragment : Hilt_CollectionBackCoverFragment(R.layout.fragment_collection_back_cover) {
    @Inject
    lateinit var collectionNavigator: CollectionNavigator
    private val backCoverViewModel by viewModels<CollectionBackCoverViewModel>()
    /**
     * The view model comes from the parent fragment, so it is the same instance the parent reader
     * uses. requireParentFragment throws if this fragment is not nested in another one.
     */
    private val articleReaderViewModel by viewModels<CollectionsArticleReaderViewModel>(ownerProducer = { requireParentFragment() })

    private val cardsListener = object: CollectionCardListener {
        override fun onCollectionClicked(id: Int) {
            // The reader is marked not ready before the back stack is popped and the clicked
            // collection is opened in its place.
            articleReaderViewModel.isReady = false
            requireActivity().supportFragmentManager.popBackStack()
            collectionNavigator.launch(requireActivity(), id, null)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = FragmentCollectionBackCoverBinding.bind(view)
        // Because updates are tied to viewLifecycleOwner, renderState stops receiving data once
        // the view is destroyed.
        backCoverViewModel.relatedCollections.observe(viewLifecycleOwner) { data ->
            renderState(binding, data)
        }
        binding.container.setupWithParentFragment { parentFragment }
    }

    private fun renderState(binding: FragmentCollectionBackCoverBinding, data: CollectionData) {
        // Only Empty hides the widget. Every other CollectionData is bound to the cards with
        // cardsListener, so each click ends in onCollectionClicked.
        when(data) {
            is CollectionData.Empty -> {
                binding.cardsWidget.visibility = View.GONE
                binding.label.setText(R.string.back_cover_no_related_collections)
            }
            else -> {
                binding.cardsWidget.visibility = View.VISIBLE
                binding.cardsWidget.bind(CollectionCardsWidget.UiModelAndListener(data, cardsListener))
            }
        }
    }

    companion object {
        const val BACK_COVER_KEY = "BACK_COVER_PAGE_KEY"

        fun newInstance(
            page: CollectionArticlePage.BackCover
        ) = CollectionBackCoverFragment().apply {
            // bundleOf accepts the page only if it is a type a Bundle can hold, such as Parcelable
            // or Serializable; otherwise it throws.
            arguments = bundleOf(BACK_COVER_KEY to page)
        }
    }
}

/*
 * Edits a search filter made of one date range and a set of selected publications, then reports it
 * to a SearchFilterListener. onViewCreated sets up the views in a fixed order. It creates the
 * adapter over the shared publicationSelectables list, resets to defaults, runs bindViews,
 * registers the radio listener and localizes the text. It then calls setPublications last, which
 * refills the list and runs bindViews again so the stored filter from searchHandler marks the new
 * items. Every change recomputes hasActiveFilter to show or hide the clear button. Validation
 * builds a new SearchArticleFilter from the radio choice and the selected ids.
 */
package fr.dratetro.useCases.searchRoot.search

import android.graphics.Paint
import android.os.Bundle
import android.view.View
import android.widget.RadioButton

import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import co.belrovel.android.handlers.SearchHandler
import co.belrovel.android.models.Publication
import co.belrovel.android.models.body.SearchArticleFilter
import co.belrovel.android.models.body.SearchArticleFilter.DateFilterType
import co.belrovel.android.ui.extensions.applyInsetsListener

import app.mapper.toLKPublication

import fr.dratetro.R
import fr.dratetro.databinding.FragmentSearchArticleFiltersBinding
import fr.dratetro.model.LKPublication
import fr.dratetro.model.LKPublicationSelectable
import fr.dratetro.utils.DeviceInfo

import org.json.JSONException

import javax.inject.Inject

class LKSearchFilterFragment :
    SearchFilterFragmentBase(R.layout.fragment_search_article_filters),
    LKSearchFiltersAdapter.PublicationClickListener {

    /* ------------------------------------------------------------ */
    /* region Views                                                 */
    /* ------------------------------------------------------------ */

    private val binding: FragmentSearchArticleFiltersBinding by viewBinding()

    /* endregion */

    /* ------------------------------------------------------------ */
    /* region Fields                                                */
    /* ------------------------------------------------------------ */

    var adapter: LKSearchFiltersAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    /**
     * The adapter holds this same list instance, so setPublications clears and refills it in place
     * instead of replacing it.
     */
    private var publicationSelectables = ArrayList<LKPublicationSelectable>()
    /**
     * Mirrors the checked radio button; its value is also used as the child index in the radio
     * group.
     */
    private var dateFilterType: DateFilterType = DateFilterType.DateFilterNone
    /**
     * newInstance sets this listener; it receives the close and validate actions from onClick.
     */
    var listener: SearchFilterListener? = null

    /**
     * bindViews reads the previously applied filter from this handler to restore the date and the
     * selected publications.
     */
    @Inject
    lateinit var searchHandler: SearchHandler

    /* endregion */

    /* ------------------------------------------------------------ */
    /* region Construction                                          */
    /* ------------------------------------------------------------ */

    companion object {

        /**
         * Fabrique du fragment
         *
         * @param listener écouteur des actions du filtre
         * @param publications optional publications list
         *
         * @return une instance de [LKSearchFilterFragment]
         */
        @JvmStatic
        fun newInstance(listener: SearchFilterListener?, publications: ArrayList<Publication>? = ArrayList())
                : LKSearchFilterFragment = LKSearchFilterFragment().apply {
            // onViewCreated reads this list back last; the default is an empty list, and null is
            // also accepted.
            arguments = bundleOf("ARG_PUBLICATIONS" to publications)
            this.listener = listener
        }
    }

    /* endregion */

    /* ------------------------------------------------------------ */
    /* region Utils                                                 */
    /* ------------------------------------------------------------ */

    // Filter Methods

    private fun hasActiveFilter() = when {
        // This reads the radio state, not the field, so any date choice other than the indifferent
        // one counts as active.
        !binding.searchArticleFilterByIndifferentDateRadioButton.isChecked -> true
        // Example: the date is indifferent and one publication is selected, so the result is true
        // and the clear button shows.
        publicationSelectables.any { it.isSelected } -> true
        else -> false
    }

    private fun setPublications(publications: List<Publication>?) {

        publicationSelectables.clear()
        val lkPublications = mutableListOf<LKPublicationSelectable>()
        publications?.let {
            for (publication in it)
                // If one publication fails the JSON conversion, only that item is skipped; the
                // others are still added.
                try {
                    lkPublications.add(
                        LKPublicationSelectable(
                            LKPublication.getJSONObjectFromPublication(publication.toLKPublication())
                        )
                    )
                } catch (e: JSONException) {
                    e.printStackTrace()
                }
        }

        publicationSelectables.addAll(lkPublications)

        // bindViews runs again so the stored selection is applied to the newly loaded items; this
        // also registers the click and scroll listeners again.
        bindViews()
    }

    private fun bindViews() = with(binding) {

        buttonClose.setOnClickListener(::onClick)
        searchArticleFiltersClearButton.setOnClickListener(::onClick)
        searchArticleFiltersValidateButton.setOnClickListener(::onClick)

        searchArticleFilterNestedscrollview.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, oldScrollY ->
            if (scrollY > oldScrollY)
                // Scrolling down raises the header by 4dp converted to pixels, for example 8px at
                // density 2.0; scrolling up only resets it to 0 at the very top.
                layoutHeader.elevation = 4 * requireContext().resources.displayMetrics.density
            else if (scrollY == 0)
                layoutHeader.elevation = 0f
        })

        // Force currently selected publications
        searchHandler.articleFilter?.publications?.let {
            // Each stored id is converted with toInt and matched against publicationId. Only
            // matches get selected, ids missing from the list are ignored, and nothing is
            // unselected here.
            for (pub in it) {
                val pId = pub.toInt()
                for (publication in publicationSelectables) {
                    if (pId == publication.publicationId)
                        publication.isSelected = true
                }
            }
        }

        // This does nothing while the adapter is still null, which is the case before
        // onViewCreated creates it.
        adapter?.notifyDataSetChanged()

        // A null stored date keeps the current field value.
        searchHandler.articleFilter?.dateFilterType?.let {
            dateFilterType = it
        }
        (searchArticleFilterByRadioGroup.getChildAt(dateFilterType.value) as RadioButton).isChecked = true

        searchArticleFiltersClearButton.visibility = if (hasActiveFilter())
            View.VISIBLE else View.GONE
    }

    private fun localizeView() {
        with(binding) {
            searchArticleFilterTitle.text = getString(R.string.search_filter_title)
            searchArticleFiltersClearButton.text = getString(R.string.search_filter_delete)
            searchArticleFiltersDateTitle.text = getString(R.string.search_filter_date_title)
            searchArticleFilterByIndifferentDateRadioButton.text = getString(R.string.search_filter_date_None)
            searchArticleFilterByLessWeekDateRadioButton.text = getString(R.string.search_filter_date_less_than_one_week)
            searchArticleFilterByLessMonthDateRadioButton.text = getString(R.string.search_filter_date_less_than_one_month)
            searchArticleFilterByLessYearDateRadioButton.text = getString(R.string.search_filter_date_less_than_one_year)
            searchArticleFiltersValidateButton.text = getString(R.string.search_filter_apply)
        }
    }

    private fun resetFilter() = with(binding) {

        // The field is set directly because on the first call from onViewCreated the radio
        // listener is not registered yet.
        dateFilterType = DateFilterType.DateFilterNone
        searchArticleFilterByIndifferentDateRadioButton.isChecked = true

        // Unselect all publications
        for (publication in publicationSelectables)
            publication.isSelected = false

        adapter?.notifyDataSetChanged()

        searchArticleFiltersClearButton.visibility = View.GONE
    }

    /* endregion */

    /* ------------------------------------------------------------ */
    /* region Clicks                                                */
    /* ------------------------------------------------------------ */

    override fun onItemClick(position: Int) {
        // Out-of-range positions are ignored, but the clear button visibility is still recomputed.
        if (position < publicationSelectables.size) {
            publicationSelectables[position].isSelected = !publicationSelectables[position].isSelected
        }

        binding.searchArticleFiltersClearButton.visibility = if (hasActiveFilter()) View.VISIBLE else View.GONE
    }

    /**
     * Views are compared by identity with the binding's views; other views do nothing.
     */
    override fun onClick(v: View) {
        if (v == binding.buttonClose) {
            listener?.onClose()
        } else if (v == binding.searchArticleFiltersClearButton) {
            resetFilter()
        } else if (v == binding.searchArticleFiltersValidateButton) {
            val filter = SearchArticleFilter().apply {
                // The label is needed because inside apply the plain name would refer to the new
                // filter's own property.
                dateFilterType = this@LKSearchFilterFragment.dateFilterType
            }

            publicationSelectables.forEach { publication ->
                if (publication.isSelected) {
                    // Ids are added only when the new filter's publications list is non-null.
                    filter.publications?.add(publication.publicationId)
                }
            }

            // isFilterApplied uses the same rule as the clear button; for example, a one-week date
            // with no publications gives true.
            listener?.onValidateFilter(filter, hasActiveFilter())
        }
    }

    /* endregion */

    /* ------------------------------------------------------------ */
    /* region Lifecycle                                             */
    /* ------------------------------------------------------------ */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.root.applyInsetsListener { insets ->
            with(binding.root) {
                // The root is padded by the system insets at the top and bottom so the content is
                // not drawn under the system bars.
                updatePadding(
                    top = insets.top,
                    bottom = insets.bottom
                )
            }
        }

        adapter = LKSearchFiltersAdapter(publicationSelectables, this)

        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        with(binding.searchFilterListView) {
            // The label is needed because inside with the plain names would refer to the
            // RecyclerView's own properties.
            layoutManager = this@LKSearchFilterFragment.layoutManager
            adapter = this@LKSearchFilterFragment.adapter
        }

        // At this point the list is still empty; resetFilter sets the defaults, which bindViews
        // then overrides with the stored filter.
        resetFilter()

        bindViews()

        with(binding.searchArticleFiltersClearButton) {
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }

        // This listener is registered after the first bindViews, so only later checks go through
        // it, including the one in the second bindViews.
        binding.searchArticleFilterByRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            val childId = group.indexOfChild(group.findViewById(checkedId))
            // The index of the checked child is mapped back to a date type, the reverse of the
            // index lookup in bindViews.
            dateFilterType = DateFilterType.get(childId)
            binding.searchArticleFiltersClearButton.visibility = if (hasActiveFilter()) View.VISIBLE else View.GONE
        }

        localizeView()

        if (!DeviceInfo.INSTANCE.isHandset) {
            // The close button is shown only on handsets.
            binding.buttonClose.visibility = View.GONE
        }

        // If there are no arguments, setPublications is never called, the list stays empty and the
        // stored selection is not applied.
        arguments?.apply {
            val publications = getParcelableArrayList<Publication>("ARG_PUBLICATIONS")
            setPublications(publications)
        }
    }

    /* endregion */
}

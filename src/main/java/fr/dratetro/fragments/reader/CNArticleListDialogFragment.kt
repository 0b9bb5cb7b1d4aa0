/*
 * Shows a list of articles in a bottom sheet. newInstance stores the articles in the arguments
 * bundle under "items", while the click and dismiss callbacks are kept only in constructor fields.
 * The init block builds one LKArticlesController in MINIMAL view type, with its eight setHide
 * flags set and this fragment as its click listener. onViewCreated gives that controller's adapter
 * to the RecyclerView, copies the bundled articles into the articles list and passes that list to
 * setData. A tap comes back through onArticleViewClicked as an index into that same list.
 */
package fr.dratetro.fragments.reader

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.dratetro.R
import fr.dratetro.model.article.ArticleCellHelper
import fr.dratetro.model.article.LKArticle
import fr.dratetro.views.article.LKArticlesController
import fr.dratetro.views.article.views.LKBaseArticleView
import fr.dratetro.useCases.searchRoot.search.UniformSpacingItemDecoration

/**
 * Bottom sheet of articles; a tap dismisses the sheet, then passes the tapped article to
 * clickListener. A sheet the fragment manager makes again (rotation, restore) shows the articles
 * of its arguments without listeners: a tap only dismisses it.
 */
class CNArticleListDialogFragment(
    private val clickListener: (LKArticle) -> Unit = {},
    private val dismissDialogListener: DialogInterface.OnDismissListener = DialogInterface.OnDismissListener {}
) : BottomSheetDialogFragment(), LKBaseArticleView.OnArticleViewClickListener {

    companion object {
        fun newInstance(
            articles: ArrayList<LKArticle>,
            clickListener: (LKArticle) -> Unit,
            dismissDialogListener: DialogInterface.OnDismissListener
        ): CNArticleListDialogFragment {
            val cnArticleListDialogFragment = CNArticleListDialogFragment(
                clickListener,
                dismissDialogListener
            )
            val args = Bundle()
            // This key must match the one read by getSerializable in onViewCreated, or the sheet
            // opens empty.
            args.putSerializable("items", articles)
            cnArticleListDialogFragment.arguments = args
            return cnArticleListDialogFragment
        }
    }

    // Filled only in onViewCreated, and read by onArticleViewClicked, so a tapped index points
    // into this list in the order given to setData.
    private val articles = arrayListOf<LKArticle>()
    private var articlesController: LKArticlesController

    init {
        val articleViewType = LKBaseArticleView.LKArticlesViewType.MINIMAL
        val articleCellHelper = ArticleCellHelper().apply {
            setHideImage(true)
            setHideSummary(true)
            setHideAuthor(true)
            setHideDate(true)
            setHideReadingTime(true)
            setHidePublication(true)
            setHideBookmark(true)
            setHideShare(true)
        }

        // The controller is made when the fragment is constructed, before any view exists; its
        // adapter is only attached to the list in onViewCreated.
        articlesController = LKArticlesController(this, articleViewType, articleCellHelper)
    }

    // === DialogFragment ===

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Runs after the base dismissal, so the caller's listener is reached on every dismissal,
        // including the one started by a tap.
        dismissDialogListener.onDismiss(dialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // When there is no dialog or window yet, the ?. chain skips this, and the sheet keeps its
        // default window flags.
        dialog?.window?.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        return inflater.inflate(
            R.layout.fragment_article_selection_list_dialog,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        view.findViewById<TextView>(R.id.article_list_dialog_title)
            ?.setText(getString(R.string.reader_article_list_dialog_title))

        val dividerItemDecoration = DividerItemDecoration(
            requireContext(), DividerItemDecoration.VERTICAL
        )
        ContextCompat.getDrawable(
            requireContext(),
            R.drawable.dialog_list_item_line_divider
        )?.let { dividerItemDecoration.setDrawable(it) }

        // Clears any decorations first, so the list ends with just the spacing and the divider
        // added below, in that order.
        view.findViewById<RecyclerView>(R.id.list)?.apply {
            // Loops until itemDecorationCount is 0, so each removeItemDecorationAt(0) call must lower
            // the count or this never ends.
            while (itemDecorationCount > 0) {
                removeItemDecorationAt(0)
            }
            addItemDecoration(
                UniformSpacingItemDecoration(
                    context.resources.getDimension(R.dimen.reader_article_list_dialog_margins)
                        .toInt(), 0
                )
            )
            addItemDecoration(dividerItemDecoration)
            layoutManager = LinearLayoutManager(context)
            adapter = articlesController.getAdapter()
        }

        // If the arguments or the "items" key are missing, articles stays empty and setData
        // receives an empty list.
        val items = arguments?.getSerializable("items")
        items?.let {
            articles.addAll(items as ArrayList<LKArticle>)
        }

        // === Set data ===

        articlesController.setData(articles)
    }

    // === Listener ===

    override fun onArticleViewClicked(
        index: Int,
        articleViewType: LKBaseArticleView.LKArticlesViewType,
        parentId: Int?
    ) {
        // The sheet is dismissed before the callback runs. The index comes from the controller and
        // must be below articles.size, or the lookup throws.
        dismiss()
        clickListener(articles[index])
    }
}

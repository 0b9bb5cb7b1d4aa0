/*
 * A Material bottom navigation bar for an article screen builds its menu from a list of action
 * models, swaps each item's stock view for a custom icon-and-label layout, and sends clicks to the
 * models. Call addViewActions before the update methods, because those methods find items by
 * action value and by child position in the menu view. A click is only handled after setArticle
 * has been called. The show and hide methods slide the bar by its configured height and change its
 * visibility.
 */
package co.belrovel.android.reader.bottomnavigation

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import co.belrovel.android.models.LKArticleInterface
import fr.dratetro.R
import co.belrovel.android.ui.databinding.BottomViewItemMenuBinding
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView

@SuppressLint("RestrictedApi")
class LKArticleBottomNavigationView(context: Context, attrs: AttributeSet?) :
    BottomNavigationView(context, attrs) {

    /**
     * This stays null until setArticle is called, and while it is null clicks are not consumed and
     * updateSavedState returns early.
     */
    private var article: LKArticleInterface? = null

    /**
     * The value is also the menu item id passed to menu.add, so findItem(action.value) finds the
     * item for that action.
     */
    enum class LKBottomNavigationAction(val value: Int) {
        ActionSaveArticles(0),
        ActionSavedArticles(1),
        ActionShowSummary(2),
        ActionShareArticle(3),
        ActionStartAudio(4)
    }

    companion object {
        private const val HIDDEN_VISIBILITY = View.GONE
    }

    /**
     * Each matching model sets the item view's id, so if several match, the last one wins;
     * ActionShowSummary has no case and leaves the id unchanged.
     */
    private fun assignItemIds(viewActionModels: List<BottomNavigationItem>, view: View) {
        viewActionModels.forEach {
            when (it.action) {
                LKBottomNavigationAction.ActionSaveArticles -> {
                    view.id = R.id.save_article_item
                }
                LKBottomNavigationAction.ActionSavedArticles -> {
                    view.id = R.id.save_article_item
                }
                LKBottomNavigationAction.ActionShareArticle -> {
                    view.id = R.id.share_article_item
                }
                LKBottomNavigationAction.ActionStartAudio -> {
                    view.id = R.id.audio_item
                }
                else -> {}
            }
        }
    }

    private fun setupMenu(viewActionModels: List<BottomNavigationItem>) {
        val layoutInflater = LayoutInflater.from(context)
        // The menu view's children follow menu order, so index i pairs menu item i with its item
        // view.
        val menuView = getChildAt(0) as BottomNavigationMenuView
        val itemsCount = menu.size()
        for (i in 0 until itemsCount) {
            val itemView = menuView.getChildAt(i) as BottomNavigationItemView
            BottomViewItemMenuBinding.inflate(layoutInflater, null, false).apply {
                this.bottomViewItemImage.setImageDrawable(menu.getItem(i).icon)
                this.bottomViewItemImage.setPadding(0, 0, 0, 12)
                this.bottomViewItemLabel.text = menu.getItem(i).title
                itemView.apply {
                    // The default icon and label children are removed so only the inflated layout
                    // remains.
                    removeAllViews()
                    addView(root)
                }
                // The filter keeps models whose action value equals this item's id; for example,
                // the item with id 3 gets share_article_item.
                assignItemIds(viewActionModels.filter { it.action.value == menu.getItem(i).itemId }, itemView)
            }
        }
    }

    interface ArticleActionListener {
        fun onActionItemClicked(article: LKArticleInterface, item: MenuItem)
        fun onArticleSaved(article: LKArticleInterface)
        fun onArticleShareRequested(article: LKArticleInterface)
        fun onArticleSummaryRequested(article: LKArticleInterface)
    }

    fun hide() {
        // Moves the bar down by its own height at once, with no animation.
        translationY = resources.getDimensionPixelSize(R.dimen.bottom_navigation_height).toFloat()
        visibility = HIDDEN_VISIBILITY
    }

    /**
     * Slides the bar down over 200 ms and only afterwards sets GONE if gone is true, otherwise
     * INVISIBLE, which still takes layout space.
     */
    fun animateHide(gone: Boolean = false) {
        this.animate()
            .translationY(resources.getDimensionPixelSize(R.dimen.bottom_navigation_height).toFloat())
            .setDuration(200L)
            .withEndAction { updateVisibility(gone) }
            .start()
    }

    private fun updateVisibility(gone: Boolean) {
        visibility = if (gone) HIDDEN_VISIBILITY else View.INVISIBLE
    }

    fun addViewActions(viewActionModels: List<BottomNavigationItem>, listener: ArticleActionListener) {
        viewActionModels.forEach {
            // Each model becomes one menu item in group 0 whose id is the action value; setupMenu
            // runs only after the loop because it walks menu.size().
            menu.add(0, it.action.value, 0, it.title).apply {
                setIcon(it.icon)
                setOnMenuItemClickListener { menuItem ->
                    dispatchMenuItemClick(it, listener, menuItem)
                }
            }
        }
        setupMenu(viewActionModels)
    }

    private fun dispatchMenuItemClick(
        actionModel: BottomNavigationItem,
        listener: ArticleActionListener,
        menuItem: MenuItem
    ): Boolean {
        // Returning true consumes the click; without an article, false lets the click fall through
        // unhandled.
        article?.let {
            actionModel.handleClick(it, menuItem, listener)
            return true
        }
        return false
    }

    fun setArticle(article: LKArticleInterface) {
        this.article = article
    }

    fun show() {
        // The bar is made visible when the animation starts so the slide up can be seen.
        animate()
            .translationY(0f)
            .setDuration(200L)
            .withStartAction { showAfterAnimation() }
            .start()
    }

    private fun showAfterAnimation() {
        visibility = View.VISIBLE
    }

    /**
     * index is the audio item's position among the menu view's children and must be supplied by
     * the caller; nothing happens if no audio action was added.
     */
    fun updateAudioItem(isActive: Boolean, index: Int) {
        val menuItem = menu.findItem(LKBottomNavigationAction.ActionStartAudio.value) ?: return
        menuItem.isEnabled = isActive
        val menuView = getChildAt(0) as BottomNavigationMenuView
        val itemView = menuView.getChildAt(index) as BottomNavigationItemView
        BottomViewItemMenuBinding.bind(itemView.getChildAt(0)).apply {
            val colorId = ContextCompat.getColor(
                context,
                if (isActive) R.color.enabled_item_color else R.color.disabled_item_color
            )
            this.bottomViewItemImage.setColorFilter(colorId)
            this.bottomViewItemLabel.setTextColor(colorId)
        }
    }

    fun updateSavedState(action: LKBottomNavigationAction, isSaved: Boolean, articleId: String) {
        // This also returns when no article is set, since null never equals a String.
        if (article?.hashKey != articleId) {
            return
        }
        val menuItem = menu.findItem(action.value) ?: return
        // Only the save action changes the view, and it edits child 0, so the save item is
        // expected to be first.
        if (menuItem.itemId == LKBottomNavigationAction.ActionSaveArticles.value) {
            val menuView = getChildAt(0) as BottomNavigationMenuView
            val itemView = menuView.getChildAt(0) as BottomNavigationItemView
            BottomViewItemMenuBinding.bind(itemView.getChildAt(0)).apply {
                this.bottomViewItemImage.setImageResource(if (isSaved) R.drawable.saved_icon else R.drawable.save_icon)
                this.bottomViewItemLabel.text =
                    if (isSaved) resources.getString(R.string.saved_label) else resources.getString(R.string.save_label)
            }
        }
    }
}

/*
 * Each setter records the change through onMutation before it stores the value. bind writes the
 * title and subtitle into the platform's two-line list item.
 */
package fr.dratetro.useCases.articles

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel

/** The feed's edito header above its first article: the edito title over its subtitle. */
class ArticlesHeaderModel : EpoxyModel<View>() {
    /**
     * The position is never bound to the view. It counts only in equals and hashCode, so two
     * headers that differ only in position are different models.
     */
    private var position = 0
    private var title: String? = null
    private var subTitle: String? = null

    fun position(position: Int) = apply { onMutation(); this.position = position }

    fun title(title: String?) = apply { onMutation(); this.title = title }

    fun subTitle(subTitle: String?) = apply { onMutation(); this.subTitle = subTitle }

    override fun getDefaultLayout(): Int = android.R.layout.simple_list_item_2

    override fun bind(view: View) {
        super.bind(view)
        // The ?. call skips a view that has no text1.
        view.findViewById<TextView>(android.R.id.text1)?.text = title
        view.findViewById<TextView>(android.R.id.text2)?.text = subTitle
    }

    /**
     * Equality covers the position, the title and the subtitle, so Epoxy rebinds the header when
     * any of them changes.
     */
    override fun equals(other: Any?): Boolean =
        other is ArticlesHeaderModel && super.equals(other) && position == other.position &&
            title == other.title && subTitle == other.subTitle

    override fun hashCode(): Int = listOf(super.hashCode(), position, title, subTitle).hashCode()
}

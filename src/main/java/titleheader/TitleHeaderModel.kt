package titleheader

import android.widget.TextView
import com.airbnb.epoxy.EpoxyModel

/** A list's section title: the text of a string resource in a one-line row. */
class TitleHeaderModel : EpoxyModel<TextView>() {
    private var titleResId: Int? = null

    fun titleResId(titleResId: Int?) = apply { onMutation(); this.titleResId = titleResId }

    override fun getDefaultLayout(): Int = android.R.layout.simple_list_item_1

    override fun bind(view: TextView) {
        super.bind(view)
        val resId = titleResId
        if (resId != null) view.setText(resId) else view.text = null
    }
}

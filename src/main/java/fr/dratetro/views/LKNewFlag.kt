/*
 * Inflates common_new_flag into this ConstraintLayout when it is built. It puts the
 * newsstand_bloc_new_flag string on the newsstand_recommended_articles_header_button text view and
 * exposes that view as textView.
 */
package fr.dratetro.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import fr.dratetro.R

class LKNewFlag @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var textView: TextView? = null

    init {
        inflateLayout()
    }

    private fun inflateLayout() {
        View.inflate(context, R.layout.common_new_flag, this)
        // textView stays null if the layout has no view with that id.
        textView =
            findViewById<TextView?>(R.id.newsstand_recommended_articles_header_button)?.apply {
                text = context.getString(R.string.newsstand_bloc_new_flag)
            }
    }
}

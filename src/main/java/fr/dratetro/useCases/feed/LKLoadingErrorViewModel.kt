/*
 * Epoxy model for the feed's error footer. Its holder looks up the content layout, retry button
 * and message text by view id. bind then makes this model the button's click listener and sets
 * localized texts on the button and the message. Tapping retry calls onMoreContentNeeded on the
 * delegate the controller assigned.
 */
package fr.dratetro.useCases.feed

import android.view.View
import android.widget.LinearLayout
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelWithHolder
import fr.dratetro.R
import fr.dratetro.useCases.articles.ArticleMoreContentListener
import fr.dratetro.utils.LKButtonNew
import fr.dratetro.utils.LKLocalizedString
import fr.dratetro.utils.LKTextViewNew

abstract class LKLoadingErrorViewModel : EpoxyModelWithHolder<LKLoadingErrorViewModel.LoadingErrorViewHolder>(), View.OnClickListener {
    /**
     * While null, tapping retry does nothing, because of the safe call in onClick.
     */
    var loadMoreContentDelegate : ArticleMoreContentListener? = null

    override fun onClick(view: View?) {
        if(view == null) return

        // Only clicks from the retry button id are handled; any other view id is ignored.
        when(view.id) {
            R.id.retry_button -> {
                loadMoreContentDelegate?.onMoreContentNeeded()
            }
        }
    }

    inner class LoadingErrorViewHolder : EpoxyHolder() {
        var contentLayout: LinearLayout? = null
        var retryButton: LKButtonNew? = null
        var problemTextView: LKTextViewNew? = null

        override fun bindView(itemView: View) {
            contentLayout = itemView.findViewById(R.id.error_view_content)
            retryButton = itemView.findViewById(R.id.retry_button)
            problemTextView = itemView.findViewById(R.id.problem_loading_textview)
        }
    }

    override fun bind(holder: LoadingErrorViewHolder) {
        super.bind(holder)
        holder.retryButton?.setOnClickListener(this)
        holder.retryButton?.setText(LKLocalizedString.getString2(R.string.reader_retry_button))
        holder.problemTextView?.setText(LKLocalizedString.getString2(R.string.feed_error))
    }

    /**
     * Sets the content layout to visible on every attach to the window, whatever its earlier
     * visibility was.
     */
    override fun onViewAttachedToWindow(holder: LoadingErrorViewHolder) {
        super.onViewAttachedToWindow(holder)
        holder.contentLayout?.visibility = View.VISIBLE
    }
}
